/*
 * Fills in the MessageDialog it receives: the message text, a positive button labelled by resId
 * and a default dismiss button. The positive action is a DeviceDetailTask of kind 0 that carries
 * the device state, fragment, item, device, optional options and this same dialog. Because it
 * holds the dialog, the task can close it once it has acted.
 */
package app.device.detail

import app.device.model.AppItem
import app.device.model.ConnectOptions
import app.device.model.CostRecord
import app.device.model.MyDevice
import app.screen.DialogDismissAction
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageDialog

class DeviceDetailDialogInit(
    val message: String,
    val resId: Int,
    val deviceState: CostRecord,
    val fragment: ObnoDexDeviceDetailFragment,
    val connectState: AppItem,
    val detailModel: MyDevice,
    val action: ConnectOptions?,
) : Function1<MessageDialog, Unit> {
    override fun invoke(dialog: MessageDialog) {
        dialog.setMessage(this.message)
        val task = DeviceDetailTask(
            first = this.deviceState,
            second = this.fragment,
            third = this.connectState,
            fourth = this.detailModel,
            fifth = this.action,
            sixth = dialog,
            kind = 0,
        )
        dialog.setPositiveButtonRes(this.resId, task)
        MessageDialog.setDefaultNegativeButton(dialog, DialogDismissAction(dialog, 9))
    }
}
