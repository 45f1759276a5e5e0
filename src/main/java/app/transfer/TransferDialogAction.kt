/*
 * Runs the confirm step of a transfer-screen MessageDialog, chosen by mode, and dismisses that
 * dialog in every branch. Mode 0 passes the ids from transferTasksView to deleteFinishedTasks.
 * Mode 1 launches the sent-task clear and any other mode launches the downloaded-task clear, each
 * for the selected device.
 */
package app.transfer

import androidx.lifecycle.viewModelScope
import app.filetransfer.ClearDownloadedTasksCoroutine
import app.filetransfer.ClearSentTasksCoroutine
import app.filetransfer.deleteFinishedTasks
import app.toast.showAppToast
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.resString

class TransferDialogAction(
    val fragment: FileTransferFragment,
    val dialog: MessageDialog,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val ids =
                    fragment.viewModel.transferTasksView.value?.map { it.id }
                if (!ids.isNullOrEmpty()) {
                    val viewModel = fragment.viewModel
                    // A new ArrayList is built, so the coroutine works on its own copy of the ids.
                    viewModel.viewModelScope.launch { viewModel.deleteFinishedTasks(ArrayList(ids)) }
                } else {
                    showAppToast(resString(2131952632))
                }
                dialog.dismiss()
            }

            1 -> {
                val viewModel = fragment.viewModel
                val deviceId = viewModel.getSelectedDeviceId()
                // With no device selected nothing is launched, but the dialog still closes.
                if (deviceId != null) {
                    viewModel.viewModelScope.launch(block = ClearSentTasksCoroutine(viewModel, deviceId))
                }
                dialog.dismiss()
            }

            else -> {
                val viewModel = fragment.viewModel
                val deviceId = viewModel.getSelectedDeviceId()
                if (deviceId != null) {
                    viewModel.viewModelScope.launch(block = ClearDownloadedTasksCoroutine(viewModel, deviceId))
                }
                dialog.dismiss()
            }
        }
    }
}
