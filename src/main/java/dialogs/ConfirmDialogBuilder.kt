package dialogs

import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageDialog

/**
 * Fills the cloud PC detail page's confirm dialog: the message [messageRes], a confirm button
 * that dismisses it and runs [onConfirm], and a cancel button that only dismisses it.
 */
class ConfirmDialogBuilder(
    private val messageRes: Int,
    private val fragment: ObnoDexDeviceDetailFragment,
    private val onConfirm: () -> Any?,
) : (MessageDialog) -> Unit {
    override fun invoke(dialog: MessageDialog) {
        dialog.setMessage(messageRes)
        MessageDialog.setDefaultPositiveButton(dialog) {
            dialog.dismiss()
            if (fragment.isAdded) onConfirm()
        }
        MessageDialog.setDefaultNegativeButton(dialog) { dialog.dismiss() }
    }
}
