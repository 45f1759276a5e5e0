/*
 * Asks the activity's surface fragment to restart video rendering, and does nothing when that
 * fragment is null.
 */
package app.screen

import com.ixsavo.app.ui.activity.ScreenActivity
import kotlinx.coroutines.CoroutineScope

class ScreenSurfaceAttacher(val activity: ScreenActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.surfaceFragment?.restartVideoRender()
    }
}
