/*
 * Configures or closes the file transfer activity's dialogs, with mode choosing the case. Mode 0
 * fills in a MessageDialog's message and buttons. Any other mode closes the confirm dialog and
 * finishes the activity, and ShowFileTransferDialog uses mode 1 as its confirm action.
 */
package app.screen

import app.coroutine.ForwardingLambda
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.FileTransferActivity
import com.ixsavo.widget.dialog.MessageConfirmDialog
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.resString
class FileTransferDialogHandler(private val activity: FileTransferActivity, private val mode: Int) : (Any) -> Unit {

    override fun invoke(it: Any) {
        when(mode) {
            0 -> {
                val dialog = it as MessageDialog
                dialog.setMessage(R.string.remote_file_change_tips)
                dialog.setPositiveButton(resString(R.string.got_it), ForwardingLambda(5, activity, dialog))
                dialog.setNegativeButton(resString(R.string.cancel), DialogDismissAction(dialog, 0))
            }
            else-> {
                (it as MessageConfirmDialog).dismissAllowingStateLoss()
                activity.finish()
            }
        }
    }
}
