/*
 * Applies each device resolved for the manage screen. A device is stored in the view model's
 * pendingRequest and its data is reloaded. A null after a device was stored means that device
 * disappeared, and a dialog tells the user and leads back to the main screen. A null before any
 * device was stored is ignored.
 */
package app.device.ui

import androidx.lifecycle.MutableLiveData
import com.ixsavo.device.R
import app.device.model.MyDevice
import com.ixsavo.device.ui.activity.DeviceAppManageActivity
import com.ixsavo.widget.dialog.MessageConfirmDialog
import app.util2.resString
class ManageDeviceCollector(
    val activity: DeviceAppManageActivity,
) : suspend (MyDevice?) -> Unit {

    override suspend fun invoke(state: MyDevice?) {
        if (state != null) {
            val viewModel = activity.viewModel
            (viewModel.pendingRequest as MutableLiveData<MyDevice?>).value = state
            viewModel.loadSelvaLor()
        } else if (activity.viewModel.pendingRequest.value != null) {
            // The device shown so far is gone: tell the user.
            val dialog = MessageConfirmDialog()
            dialog.setContent(resString(R.string.xln_spice_service_8))
            dialog.confirmText = resString(R.string.xln_spice_service_9)
            dialog.onConfirm = { this.activity.returnToMain() }
            dialog.showWithManager(activity.getSupportFragmentManager())
        }
    }
}
