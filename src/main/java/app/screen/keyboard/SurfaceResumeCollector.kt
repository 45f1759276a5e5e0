/*
 * Restarts the surface fragment's video rendering and does no suspending work of its own.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenSurfaceFragment

suspend fun collectSurfaceResume(fragment: ScreenSurfaceFragment) { fragment.restartVideoRender() }
