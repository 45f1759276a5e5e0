/*
 * Creates a MsgBtnDivideDialog, has a MultiLambda built from the three captures and the number 4
 * act on it, then shows it under the "MsgBtnDivideDialog" tag. Afterwards it sends an
 * "enjoy_popup" FileTransferEvent whose feature string comes from the upgrade target.
 */
package app.dialog

import androidx.fragment.app.FragmentManager
import app.coroutine.MultiLambda
import app.events2.FileTransferEvent
import app.state.ModelProvider
import app.dialog.showDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog

// Shows the enjoy popup and reports it for the given connection type.
class EnjoyPopupContinuation(
    val capture1: FragmentManager, val capture2: UpgradeTarget,
    val capture0: ModelProvider,
) {
    suspend fun invokeSuspend(): Any? {
        val service = MultiLambda(
            capture0, capture1, capture2, 4,
        )
        val dialog = MsgBtnDivideDialog()
        // The dialog is handed over before showDialog, so any setup is done by the time it is
        // shown.
        service.invoke(dialog)
        showDialog(dialog, capture1, "MsgBtnDivideDialog")
        val feature = when (capture2) {
            UpgradeTarget.Control -> "remote_connect"
            UpgradeTarget.File -> "file_transfer"
        }
        // Unlike the community popup event, this one carries no show count.
        FileTransferEvent("enjoy_popup", feature, null as Int?).send()
        return Unit
    }
}
