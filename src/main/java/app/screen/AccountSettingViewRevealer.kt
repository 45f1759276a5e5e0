/*
 * Waits 300 ms, then launches a ViewVisibilityCoroutine for the view in the activity's lifecycle
 * scope, so it is cancelled if the activity is destroyed first.
 */
package app.screen

import android.view.View
import kotlinx.coroutines.delay
import app.executors.ActivityUtils
import com.ixsavo.app.ui.activity.AccountSettingActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountSettingViewRevealer(private val activity : AccountSettingActivity, private val view : View) {
    suspend fun run() {
        delay(300L)
        activity.lifecycleScope.launch(block = ViewVisibilityCoroutine(view, null) as suspend CoroutineScope.() -> Unit)
    }
}
