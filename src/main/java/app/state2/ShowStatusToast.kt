/*
 * Shows a device-not-found toast only when the transfer service's clearTasks call returns true.
 */
package app.state2

import com.ixsavo.app.R
import app.keepalive.NetworkHelper
import app.toast.showAppToast
import app.util2.ContextUtil

class ShowStatusToast(private val service: TransferNotifyService) {

    suspend fun run() {
        if (service.transferService.clearTasks()) {
            // Off Wi-Fi the unable_to_find_device message is used; on Wi-Fi the
            // devices_not_found_eternally one.
            if (!NetworkHelper.isWifi) {
                showAppToast(ContextUtil.getApplication().getString(R.string.unable_to_find_device))
            } else {
                showAppToast(ContextUtil.getApplication().getString(R.string.devices_not_found_eternally))
            }
        }
    }
}
