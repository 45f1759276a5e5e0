/*
 * Sends one untyped value to the file-transfer screen, and index decides both what type p1 must be
 * and what is done with it. Some branches push observed states or lists into the three collection
 * adapters or the bottom adapter. Others flip a section's collapse flag and save it per device, or
 * open MessageDialogs whose setup is left to TransferDialogCallback. Others fill in a dialog
 * passed as p1 with TransferDialogAction and DialogDismissAction handlers. Duplicate-file choices
 * go to the view model's resolveDuplicate, and a p1 of the wrong type for the index throws
 * ClassCastException at the cast.
 */
package app.transfer

import android.view.View
import app.action.FeatureUtils
import app.config.ConfigHolder
import app.action.FeatureUtils.Companion.isAtLeastV1
import app.roomservice.RoomServiceManager
import session.PrepareFileTransferConnectEvent
import app.filetransfer.TransferCollectionTitleState
import app.filetransfer.TransferDuplicatedDialogState
import app.filetransfer.TransferTaskState
import app.screen.DialogDismissAction
import app.serial.DuplicateAction as ResolveAction
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.resString
/**
 * index is fixed for each instance, so one instance handles one kind of value. Any value above 21
 * goes to the else branch.
 */
class FileTransferCallback(val fragment: FileTransferFragment, val index: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> fragment.transferringCollectionAdapter.setState(p1 as TransferCollectionTitleState)
            1 -> {
                p1 as View
                // The click is forwarded to the activity's back dispatcher, so any callbacks
                // registered there run before default back handling.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            2 -> {
                p1 as Boolean
                val viewModel = fragment.viewModel
                // The value saved and shown is the inverse of p1. For example, p1 = true saves
                // false and sets collapse to false.
                val expanded = !p1
                val deviceId = viewModel.getSelectedDeviceId()
                // With no selected device, nothing is saved or changed.
                if (deviceId != null) {
                    val titleState = viewModel.downloadedTitle
                    val current = titleState.value
                    // A section without items keeps its expanded state
                    if (current == null || current.count != 0) {
                        viewModel.saveDownloadedExpanded(deviceId, expanded)
                        // copy replaces the whole title state so observers get a new value; only
                        // collapse changes.
                        titleState.value = titleState.value!!.copy(collapse = expanded)
                    }
                }
            }

            3 -> {
                p1 as Long
                // The long is a file id kept by TransferDialogCallback index 0, whose confirm
                // button runs FileTransferDialogAction mode 2.
                MessageDialog.show(
                    fragment.childFragmentManager,
                    TransferDialogCallback(fragment, p1, 0)
                )
            }

            4 -> {
                p1 as Boolean
                val viewModel = fragment.viewModel
                // Same toggle as index 2, but for the sent section, saved through
                // saveSentExpanded.
                val expanded = !p1
                val deviceId = viewModel.getSelectedDeviceId()
                if (deviceId != null) {
                    val titleState = viewModel.sentTitle
                    val current = titleState.value
                    if (current == null || current.count != 0) {
                        viewModel.saveSentExpanded(deviceId, expanded)
                        titleState.value = titleState.value!!.copy(collapse = expanded)
                    }
                }
            }

            5 -> {
                p1 as Long
                // TransferDialogCallback index 1 wires confirm to FileTransferDialogAction mode 1
                // for this file id.
                MessageDialog.show(
                    fragment.childFragmentManager,
                    TransferDialogCallback(fragment, p1, 1)
                )
            }

            // Because of type erasure, the cast checks only that p1 is a List, not its element
            // type.
            6 -> fragment.transferringCollectionAdapter.submitList(p1 as List<TransferTaskState>)
            7 -> {
                p1 as Boolean
                val viewModel = fragment.viewModel
                val expanded = !p1
                val deviceId = viewModel.getSelectedDeviceId()
                if (deviceId != null) {
                    val titleState = viewModel.transferringTitle
                    val current = titleState.value
                    if (current == null || current.count != 0) {
                        // Unlike the other two sections, this flag is written straight to prefs
                        // under a key built from the device id. For example, id 7 gives the key
                        // transferring_7.
                        viewModel.prefs.putFlag("transferring_$deviceId", expanded)
                        titleState.value = titleState.value!!.copy(collapse = expanded)
                    }
                }
            }

            8 -> {
                p1 as Long
                // Mode 0 is queued through runWhenReady without the connection checks that index 9
                // makes.
                fragment.viewModel.runWhenReady(ResumePauseTaskAction(fragment, p1, 0))
            }

            9 -> {
                p1 as Long
                val viewModel = fragment.viewModel
                val action = ResumePauseTaskAction(fragment, p1, 1)
                val deviceId = viewModel.getSelectedDeviceId()
                if (deviceId != null) {
                    // An unknown device id gives a null session, and nothing happens.
                    val session = (viewModel.taskManager() as RoomServiceManager).getDevice(deviceId)
                    if (session != null) {
                        // There are three outcomes. Connected with roomConfig at least V1 runs
                        // mode 1 at once. Connected with an older config sets stopNativeUi to
                        // true. Not connected, whether false or null, posts
                        // PrepareFileTransferConnectEvent instead.
                        if (session.connected.value == true) {
                            if (session.roomConfig.isAtLeastV1()) {
                                action.invoke()
                            } else {
                                viewModel.stopNativeUi.value = true
                            }
                        } else {
                            ConfigHolder.DEFAULT_CONFIG.post(PrepareFileTransferConnectEvent)
                        }
                    }
                }
            }

            10 -> {
                p1 as Long
                // The else branch of TransferDialogCallback (index 2 here) wires confirm to
                // FileTransferDialogAction mode 0.
                MessageDialog.show(
                    fragment.childFragmentManager,
                    TransferDialogCallback(fragment, p1, 2)
                )
            }

            11 -> {
                // p1 is the dialog shown by FileTransferAction index 2. Confirming runs
                // TransferDialogAction mode 1, which launches ClearSentTasksCoroutine for the
                // selected device.
                p1 as MessageDialog
                p1.setMessage(resString(2131952616))
                p1.setPositiveButton(
                    stringId = 2131951844,
                    onClick = TransferDialogAction(fragment, p1, 1)
                )
                // Each dialog-setup branch gives its negative button its own DialogDismissAction
                // index: 13 here, 12 and 15 in the other two.
                p1.negativeListener = DialogDismissAction(p1, 13)
            }

            12 -> fragment.sentCollectionAdapter.setState(p1 as TransferCollectionTitleState)
            13 -> {
                // This is set up for FileTransferAction index 4. Confirming runs
                // TransferDialogAction mode 0 with the ids of every task in transferTasksView.
                p1 as MessageDialog
                p1.setMessage(resString(2131952619))
                p1.setPositiveButton(
                    stringId = 2131951848,
                    onClick = TransferDialogAction(fragment, p1, 0)
                )
                p1.negativeListener = DialogDismissAction(p1, 12)
            }

            14 -> {
                p1 as MessageDialog
                p1.setMessage(resString(2131952616))
                // Same message and button text as index 11, but confirming runs
                // TransferDialogAction mode 2, its else branch, which launches
                // ClearDownloadedTasksCoroutine.
                p1.setPositiveButton(
                    stringId = 2131951844,
                    onClick = TransferDialogAction(fragment, p1, 2)
                )
                p1.negativeListener = DialogDismissAction(p1, 15)
            }

            15 -> fragment.sentCollectionAdapter.submitList(p1 as List<TransferTaskState>)
            16 -> fragment.downloadedCollectionAdapter.setState(p1 as TransferCollectionTitleState)
            17 -> fragment.downloadedCollectionAdapter.submitList(p1 as List<TransferTaskState>)
            18 -> {
                p1 as String
                // Comparing first avoids rebinding position 0 when the name has not changed. The
                // Unit payload lets the adapter do a partial bind.
                if (fragment.bottomAdapter.targetName != p1) {
                    fragment.bottomAdapter.targetName = p1
                    fragment.bottomAdapter.notifyItemChanged(0, Unit)
                }

            }

            19 -> {
                p1 as Boolean
                // Same guard as index 18, here for the tips flag at position 0.
                if (p1 != fragment.bottomAdapter.showTips2) {
                    fragment.bottomAdapter.showTips2 = p1
                    fragment.bottomAdapter.notifyItemChanged(0, Unit)
                }
            }

            20 -> {
                p1 as TransferDuplicatedDialogState
                // Skip and rename differ only in the ResolveAction passed, and applyAll is
                // forwarded as it is.
                fragment.viewModel.resolveDuplicate(
                    p1.optId,
                    p1.taskId,
                    ResolveAction.SKIP,
                    p1.applyAll
                )
            }

            21 -> {
                p1 as TransferDuplicatedDialogState
                fragment.viewModel.resolveDuplicate(
                    p1.optId,
                    p1.taskId,
                    ResolveAction.RENAME,
                    p1.applyAll
                )
            }

            else -> {
                p1 as TransferDuplicatedDialogState
                // applyAll is nullable: true passes false to setSelectAll, false passes true, and
                // null calls nothing.
                if (p1.applyAll == true) {
                    fragment.viewModel.setSelectAll(false)
                } else if (p1.applyAll == false) {
                    fragment.viewModel.setSelectAll(true)
                }
            }
        }
    }
}
