/*
 * Fills in a per-file confirmation MessageDialog passed as p1: index picks the message and button
 * text. fileId goes on to FileTransferDialogAction with mode 2, 1 or 0 for index 0, 1 or any other
 * value.
 */
package app.transfer

import app.screen.DialogDismissAction
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.resString
class TransferDialogCallback(
    val fragment: FileTransferFragment,
    val fileId: Long,
    val index: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                p1 as MessageDialog
                p1.setMessage(resString(2131952620))
                p1.setPositiveButton(
                    stringId = 2131951845,
                    onClick = FileTransferDialogAction(fragment, fileId, p1, 2)
                )
                // Each branch gives its negative button a different DialogDismissAction index: 16,
                // 14 and 11.
                p1.negativeListener = DialogDismissAction(p1, 16)
            }

            1 -> {
                p1 as MessageDialog
                // Same message and button as index 0; only the FileTransferDialogAction mode and
                // the dismiss index differ.
                p1.setMessage(resString(2131952620))
                p1.setPositiveButton(
                    stringId = 2131951845,
                    onClick = FileTransferDialogAction(fragment, fileId, p1, 1)
                )
                p1.negativeListener = DialogDismissAction(p1, 14)
            }

            else -> {
                p1 as MessageDialog
                p1.setMessage(resString(2131952621))
                p1.setPositiveButton(
                    stringId = 2131951846,
                    onClick = FileTransferDialogAction(fragment, fileId, p1, 0)
                )
                p1.negativeListener = DialogDismissAction(p1, 11)
            }
        }
    }
}
