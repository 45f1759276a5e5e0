/*
 * Shows a toast with the unable_to_find_device_retry string from application resources.
 */
package app.state2

import com.ixsavo.app.R
import app.toast.showAppToast
import app.util2.ContextUtil

class ShowNoticeCoroutine {

    suspend fun run() {
        showAppToast(ContextUtil.getApplication().getString(R.string.unable_to_find_device_retry))
    }
}
