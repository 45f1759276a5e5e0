/*
 * Waits 300 ms, then clears the selected state of every direct child of the setting list, undoing
 * the selection that row clicks set.
 */
package app.home.callbacks

import android.widget.LinearLayout
import androidx.core.view.children
import app.ui3.setSelectedTracked as setSelectedState
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import kotlinx.coroutines.delay

suspend fun HomeProfileFragment.SettingListDisabler() {
    delay(300)
    val settingList = this@SettingListDisabler.binding.settingList as LinearLayout
    for (view in settingList.children) {
        view.setSelectedState(false)
    }
}
