/*
 * Waits one second in a coroutine, then navigates the activity onward.
 */
package app.screen

import com.ixsavo.app.ui.activity.LaunchActivity
import kotlinx.coroutines.delay

class DelayedUpdate(
    val activity: LaunchActivity
) {

    suspend fun run() {
        delay(1000)
        activity.navigateToNextScreen()
    }
}
