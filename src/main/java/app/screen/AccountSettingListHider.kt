/*
 * Waits 300 ms, then clears the selected state of every child view in the activity's setting list
 * through the tracked selection setter, one child at a time.
 */
package app.screen

import android.view.View
import kotlinx.coroutines.delay
import app.ui3.setSelectedTracked as setSelectedState
import androidx.core.view.children
import com.ixsavo.app.ui.activity.AccountSettingActivity

class AccountSettingListHider(private val activity : AccountSettingActivity) {
    suspend fun run() {
        delay(300L)

        val settingList = activity.binding.settingList
        for (child in settingList.children) {
            (child as View).setSelectedState(false)
        }
    }
}
