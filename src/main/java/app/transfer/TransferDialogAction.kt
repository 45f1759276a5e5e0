package app.transfer

import androidx.lifecycle.viewModelScope
import app.filetransfer.ClearDownloadedTasksCoroutine
import app.filetransfer.ClearSentTasksCoroutine
import app.filetransfer.DeleteFinishedTasks
import app.toast.ToastUtils
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import com.ixsavo.widget.dialog.MessageDialog
import io.sentry.config.a_2

/**
 * Positive-button handler for the clear dialogs; every branch dismisses the dialog, even when
 * there is nothing to act on.
 */
class TransferDialogAction(
    val fragment: FileTransferFragment,
    val dialog: MessageDialog,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // Every task currently in the view is included, regardless of its state.
                val ids =
                    fragment.viewModel.transferTasksView.value?.map { it.id }
                if (!ids.isNullOrEmpty()) {
                    val viewModel = fragment.viewModel
                    E1_2.v(viewModel.viewModelScope, DeleteFinishedTasks(null, viewModel, ids))
                } else {
                    ToastUtils.show(a_2.U(2131952632))
                }
                dialog.dismiss()
            }

            1 -> {
                val viewModel = fragment.viewModel
                val deviceId = viewModel.getSelectedDeviceId()
                // Without a selected device nothing is cleared, yet the dialog still closes.
                if (deviceId != null) {
                    E1_2.v(viewModel.viewModelScope, ClearSentTasksCoroutine(viewModel, deviceId, null))
                }
                dialog.dismiss()
            }

            else -> {
                val viewModel = fragment.viewModel
                val deviceId = viewModel.getSelectedDeviceId()
                if (deviceId != null) {
                    E1_2.v(viewModel.viewModelScope, ClearDownloadedTasksCoroutine(viewModel, deviceId, null))
                }
                dialog.dismiss()
            }
        }
    }
}
