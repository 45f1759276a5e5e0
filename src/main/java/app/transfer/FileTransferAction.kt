/*
 * Runs one of several file-transfer screen operations, chosen by index, when called as a
 * no-argument function. Each branch reads the fragment's view model and then does one of these:
 * launches a coroutine block in a scope, shows a MessageDialog whose content FileTransferCallback
 * fills in, starts a picker launcher, or queues another FileTransferAction through runWhenReady.
 * Index 5 hands off to index 6, and index 3 hands off to index 8 after its permission check. An
 * empty task list, or an empty filtered id list, ends with a toast and nothing is launched.
 */
package app.transfer

import android.Manifest
import android.os.Build
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.callback.FileTransferPermissionCallback
import app.ui.binding.ScreenBinding as ConstructorTag
import app.filetransfer.CancelTransferTasks
import app.filetransfer.PauseTasks
import app.filetransfer.ResumeTasks
import app.filetransfer.SendUpdateTypeRequest
import app.permission.PermissionHelper
import app.core.BaseActivity
import app.permission.PermissionState
import androidx.activity.result.PickVisualMediaRequest
import app.recycler.ui.InfoDialog
import app.toast.showAppToast
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.util2.resString

/**
 * index is fixed when the object is built and picks the branch in invoke. Any value above 10 goes
 * to else, which only sets stopNativeUi to false.
 */
class FileTransferAction(val fragment: FileTransferFragment, val index: Int) : () -> Unit {

    constructor(index: Int, tag: ConstructorTag?, fragment: FileTransferFragment) : this(fragment, index)

    override fun invoke() {
        when (index) {
            0 -> {
                // The current value is read once. A null or empty list stops here with a toast.
                val tasks = fragment.viewModel.transferTasksView.value
                if (tasks.isNullOrEmpty()) {
                    showAppToast(resString(2131952632))
                    return
                }
                val ids =
                    tasks.mapNotNull {
                        // Keeps only the ids of tasks whose state ordinal is 1 to 4. For example,
                        // states with ordinals [0, 2, 5] give just the id of the ordinal-2 task.
                        // Because this uses enum declaration order, reordering the constants
                        // changes which tasks are paused.
                        val ordinal = it.state.ordinal
                        if (ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4) it.id else null
                    }
                if (ids.isEmpty()) {
                    showAppToast(resString(2131952630))
                    return
                }
                val viewModel = fragment.viewModel
                // PauseTasks is passed as the coroutine block, so it runs in viewModelScope, tied
                // to the view model rather than to the fragment view.
                viewModel.viewModelScope.launch(block = PauseTasks(viewModel, ids))
            }

            1 -> {
                // FileTransferCallback index 14 fills in this dialog and wires its positive button
                // to TransferDialogAction mode 2.
                MessageDialog.show(
                    fragment.childFragmentManager,
                    FileTransferCallback(fragment, 14)
                )
            }

            2 -> {
                // FileTransferCallback index 11 fills in this dialog and wires its positive button
                // to TransferDialogAction mode 1.
                MessageDialog.show(
                    fragment.childFragmentManager,
                    FileTransferCallback(fragment, 11)
                )
            }

            3 -> {
                // Below API 30 (R), WRITE_EXTERNAL_STORAGE is checked first. From R on, the branch
                // goes straight to runWhenReady with index 8.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    val permissions = setOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    val helper = PermissionHelper(fragment.requireActivity())
                    val states = helper.checkPermissions(permissions)
                    // Any state other than GRANTED triggers a request, and
                    // FileTransferPermissionCallback receives the InfoDialog and index 8. The
                    // early return keeps index 8 from also being queued here.
                    if (states.any { it.value != PermissionState.GRANTED }) {
                        val mode = InfoDialog(
                            fragment.requireActivity() as BaseActivity,
                            2131231313,
                            2131952635,
                            2131952634
                        )
                        mode.addStatusBarPadding()
                        helper.requestPermissions(
                            permissions,
                            FileTransferPermissionCallback(
                                mode,
                                fragment,
                                helper,
                                8
                            )
                        )
                        return
                    }
                }
                fragment.viewModel.runWhenReady(FileTransferAction(fragment, 8))
            }

            4 -> {
                val tasks = fragment.viewModel.transferTasksView.value
                if (tasks.isNullOrEmpty()) {
                    showAppToast(resString(2131952632))
                    return
                }
                MessageDialog.show(
                    fragment.childFragmentManager,
                    FileTransferCallback(fragment, 13)
                )
            }

            // Index 5 defers the resume work of index 6 until the view model's runWhenReady calls
            // it.
            5 -> fragment.viewModel.runWhenReady(FileTransferAction(fragment, 6))
            6 -> {
                val tasks = fragment.viewModel.transferTasksView.value
                if (tasks.isNullOrEmpty()) {
                    showAppToast(resString(2131952632))
                    return
                }
                val ids =
                    tasks.mapNotNull {
                        val ordinal = it.state.ordinal
                        // This set is the complement of index 0 within ordinals 0 to 7: ordinals
                        // 0, 5, 6 and 7 are taken here. As a result, no task appears in both the
                        // pause and resume id lists.
                        if (ordinal == 0 || ordinal == 5 || ordinal == 6 || ordinal == 7) it.id else null
                    }
                if (ids.isEmpty()) {
                    showAppToast(resString(2131952631))
                    return
                }
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(block = ResumeTasks(viewModel, ids))
            }

            7 -> {
                // Any exception thrown by launch is swallowed, so a failed launch has no visible
                // effect.
                runCatching { fragment.imagePickerLauncher.launch(PickVisualMediaRequest()) }
            }

            8 -> {
                // The view lifecycle scope cancels this coroutine when the fragment's view is
                // destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = { deviceNavigationCoroutine(fragment) }
                )
            }

            9 -> {
                runCatching { fragment.documentPickerLauncher.launch(arrayOf("*/*")) }
            }
            10 -> {
                val vm = fragment.viewModel
                // stopNativeUi is cleared before the device check, so it is reset even when no
                // device is selected.
                vm.stopNativeUi.value = false
                val deviceId = vm.getSelectedDeviceId()
                if (deviceId != null) {
                    // The two coroutines are launched separately, with no ordering between
                    // cancelling tasks and sending the update request.
                    vm.viewModelScope.launch(block = CancelTransferTasks(vm, deviceId))
                    vm.viewModelScope.launch(block = SendUpdateTypeRequest(deviceId))
                }
            }
            else -> {
                val vm = fragment.viewModel
                vm.stopNativeUi.value = false
            }
        }
    }
}
