/*
 * Shows a confirm dialog with the file transfer exit tips. Its confirm action,
 * FileTransferDialogHandler with mode 1, dismisses the dialog and finishes the activity.
 */
package app.screen

import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.FileTransferActivity
import com.ixsavo.widget.dialog.MessageConfirmDialog
import app.util2.resString
class ShowFileTransferDialog(private val activity: FileTransferActivity) {

    suspend operator fun invoke() {
        MessageConfirmDialog().also { dialog ->
            dialog.setContent(resString(R.string.remote_file_transfer_exit_tips))
            dialog.onConfirm = FileTransferDialogHandler(activity, 1)
            dialog.showWithManager(activity.supportFragmentManager)
        }
    }
}
