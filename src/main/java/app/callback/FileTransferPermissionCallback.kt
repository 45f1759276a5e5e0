package app.callback

import app.permission.PermissionHelper
import app.permission.PermissionState
import app.recycler.ui.InfoDialog
import app.transfer.FileTransferAction
import com.ixsavo.app.ui.fragment.file.FileTransferFragment

/**
 * Receives the answer to the storage permission request made by FileTransferAction before saving
 * files (below API 30). The info overlay shown during the request is closed on any answer; when
 * every permission was granted, FileTransferAction [kind] runs through the view model's
 * runWhenReady, as it does when the permission is already held.
 */
class FileTransferPermissionCallback(
    private val dialog: InfoDialog,
    private val fragment: FileTransferFragment,
    helper: PermissionHelper,
    private val kind: Int,
) : (Map<String, PermissionState>) -> Unit {

    override fun invoke(states: Map<String, PermissionState>) {
        dialog.dismiss()
        if (states.isNotEmpty() && states.values.all { it == PermissionState.GRANTED }) {
            fragment.viewModel.runWhenReady(FileTransferAction(fragment, kind))
        }
    }
}
