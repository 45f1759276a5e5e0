/*
 * Suspends for 300 ms, then clears the selected state of every child in the activity's settings
 * list.
 */
package app.settings.ui

import androidx.core.view.children
import com.ixsavo.account.ui.activity.AccountInfoActivity
import kotlinx.coroutines.delay
import app.ui3.setSelectedTracked as setSelectedState

suspend fun AccountInfoActivity.showSettingsAfterDelay() {
    delay(300)
    binding.settingList.children.forEach {
        it.setSelectedState(false)
    }
}
