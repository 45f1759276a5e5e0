/*
 * Waits 300 milliseconds, then clears the tracked selected state on every direct child of the
 * phone number setting list. The delay is cancellable, so cancelling the calling coroutine first
 * leaves the selection untouched.
 */
package app.screen

import androidx.core.view.children
import app.ui3.setSelectedTracked as setSelectedState
import com.ixsavo.app.ui.activity.PhoneNumberActivity
import kotlinx.coroutines.delay

class PhoneNumberSettleJob(val activity: PhoneNumberActivity) {
    suspend fun settle() {
        delay(300)
        val i1 = PhoneNumberActivity.DEFAULT_FLAG
        val v = activity.binding.settingList
        for(v in v.children){
            v.setSelectedState(false)
        }
    }
}
