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
        // A null state with no device shown yet is ignored. The dialog appears only after a shown
        // device is gone.
        if (state != null) {
            val viewModel = activity.getViewModel()
            (viewModel.device as MutableLiveData<MyDevice?>).j(state)
            viewModel.refresh()
        } else if (activity.getViewModel().device.d() != null) {
            // The device shown so far is gone: tell the user.
            val dialog = MessageConfirmDialog()
            dialog.setContent(resString(R.string.xln_spice_service_8))
            dialog.setConfirmText(resString(R.string.xln_spice_service_9))
            dialog.setOnConfirm(ToStringHelper(this.activity, 4))
            dialog.showWithManager(activity.getSupportFragmentManager())
        }
    }
}
