/*
 * Suspending entry point that calls the fragment's tuneVideoRender with true.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenSurfaceFragment

suspend fun SurfaceStartCoroutine(fragment: ScreenSurfaceFragment) {
    fragment.tuneVideoRender(true)
}
