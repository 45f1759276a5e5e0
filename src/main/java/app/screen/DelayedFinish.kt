/*
 * Suspends for one second and then finishes the activity; if the coroutine is cancelled during the
 * delay, finish is never called.
 */
package app.screen

import kotlinx.coroutines.delay
import com.ixsavo.app.ui.activity.ScreenActivity

class DelayedFinish(
    private val activity: ScreenActivity,
) {
    suspend fun finishAfterDelay() {
        delay(1000L)
        activity.finish()
    }
}
