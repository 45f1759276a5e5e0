package app.screen

import android.view.View
import app.coroutines.delay
import app.executors.ActivityUtils
import com.ixsavo.app.ui.activity.AccountSettingActivity

/**
 * Shows the given view shortly after account settings open, on the activity's lifecycle.
 */
class AccountSettingViewRevealer(private val activity : AccountSettingActivity, private val view : View) {
    suspend fun run() {
        // The reveal waits 300 ms before it starts.
        delay(300L)
        ActivityUtils.launch(activity.lifecycleHandle, ViewVisibilityCoroutine(view, null))
    }
}
