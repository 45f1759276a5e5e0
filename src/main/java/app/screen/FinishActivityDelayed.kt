/*
 * Waits one second, then finishes the held activity; if the coroutine is cancelled during the
 * delay, finish is never called.
 */
package app.screen

import com.ixsavo.app.ui.activity.ScreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class FinishActivityDelayed(val activity: ScreenActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        activity.finish()
    }
}
