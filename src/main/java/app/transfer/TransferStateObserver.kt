/*
 * One collector class serves three transfer-page flows, and mode names which one. Mode 0 shows or
 * dismisses the update-remote-target message dialog, mode 1 copies a file name into the content
 * panel, and other modes show, refresh or dismiss the duplicate-file dialog. Both dialogs live in
 * the fragment's child fragment manager under fixed tags, which lets a later emission find the
 * dialog an earlier one showed. Dialog buttons are wired to FileTransferAction or
 * FileTransferCallback objects whose mode numbers pick the handler.
 */
package app.transfer

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.filetransfer.TransferDuplicatedDialogState
import com.ixsavo.app.ui.dialog.DuplicatedFileDialog
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.flow.FlowCollector
import app.util2.resString

internal class TransferStateObserver(
    private val fragment: FileTransferFragment,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val isUpdating = value as Boolean
                val fm = fragment.childFragmentManager
                // false dismisses an update dialog found by tag; when none is attached nothing
                // happens.
                if (!isUpdating) {
                    val dialog = fm.findFragmentByTag("dialog_update_remote_target") as? MessageDialog
                    dialog?.dismiss()
                } else {
                    // Every true emission builds and shows a new dialog, with FileTransferAction
                    // mode 10 on the positive button and mode 11 on the negative one.
                    val dialog = MessageDialog().apply {
                        setTitle(2131952618)
                        setMessage(2131952617)
                        setPositiveButton(
                            resString(2131952638),
                            FileTransferAction(fragment, 10)
                        )
                        setNegativeButton(
                            resString(2131952629),
                            FileTransferAction(fragment, 11)
                        )
                    }
                    dialog.show(fm, "dialog_update_remote_target")
                }
            }

            1 -> {
                val message = value as String?
                val binding = fragment.binding
                // A null binding or a null content panel leaves the text unchanged and drops the
                // name.
                if (binding != null) {
                    val v = binding.contentPanel as TextView?
                    if (v != null) {
                        v.text = message
                    }
                }
            }

            else -> {
                val duplicateInfo = value as TransferDuplicatedDialogState?
                if (duplicateInfo != null) {
                    // A dialog found by tag is reused, so later emissions refresh it; only a
                    // missing one is created and shown.
                    var dialog =
                        fragment.childFragmentManager.findFragmentByTag("dialog_duplicate_file") as? DuplicatedFileDialog
                    if (dialog == null) {
                        dialog = DuplicatedFileDialog()
                        dialog.show(fragment.childFragmentManager, "dialog_duplicate_file")
                    }

                    dialog.duplicateInfo = duplicateInfo
                    // A dialog that was just passed to show() may not have reached CREATED yet, so
                    // only a dialog at CREATED or beyond gets setupViews here.
                    if (dialog.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        dialog.setupViews()
                    }
                    // Listeners are set again on every emission: skip, overwrite and cancel go to
                    // callback modes 20, 21 and 22.
                    dialog.skipListener = FileTransferCallback(fragment, 20)
                    dialog.overwriteListener = FileTransferCallback(fragment, 21)
                    dialog.cancelListener = FileTransferCallback(fragment, 22)
                } else {
                    (fragment.childFragmentManager.findFragmentByTag("dialog_duplicate_file") as? DuplicatedFileDialog)?.dismiss()
                }
            }
        }
    }
}
