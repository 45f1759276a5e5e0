/*
 * Applies one EmulatorNotifyMessage to the fragment's emulator list, running with the fragment as
 * receiver. The notify type picks the branch. LAUNCHED writes the error code and run status into
 * the matching row and redraws it. LAUNCHING, STOPPED and LAUNCH_FAILED set the status through
 * emulatorAdapter.setStatus. REMOVED deletes the row, but only on success. LAUNCHED, LAUNCHING and
 * REMOVED also show a toast for success or failure. For LAUNCHED and REMOVED, no row changes when
 * no row matches, but the toast still shows.
 */
package app.screen.keyboard

import app.emulator.EmulatorStatus.STATUS_IDLE
import app.emulator.EmulatorStatus.STATUS_LAUNCHING
import app.emulator.EmulatorStatus.STATUS_LAUNCH_ERROR
import app.emulator.EmulatorStatus.STATUS_RUNNING
import app.protocol.MumuNotifyType
import app.protocol.MumuErrorCodeConstants
import app.toast.ToastType
import app.toast.showToast
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.proto.EmulatorNotifyMessage
import kotlinx.coroutines.CoroutineScope

/**
 * Applies one launch event to the emulator list. Rows are matched by comparing state.vmIndex with
 * vmIndex. Any other event is ignored.
 */
class EmulatorLaunchStateHandler(
    private val state: EmulatorNotifyMessage,
    private val fragment: ScreenManageEmulatorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(fragment) {
    when (state.notifyType) {
        MumuNotifyType.LAUNCHED -> {
            val code = state.errorCode?.value!!
            val index = emulatorAdapter.emulators.indexOfFirst { it.vmIndex == state.vmIndex }
            if (index >= 0) {
                val emulator = emulatorAdapter.emulators[index]
                emulator.errorCode = code
                // Both outcomes reset progress to 0. For example, code 0 gives STATUS_RUNNING,
                // while code 5 gives STATUS_LAUNCH_ERROR and keeps errorCode 5 on the row.
                if (code == 0) {
                    emulator.runStatus = STATUS_RUNNING
                    emulator.progress = 0
                } else {
                    emulator.runStatus = STATUS_LAUNCH_ERROR
                    emulator.progress = 0
                }
                // The emulator is passed as the change payload, so the adapter's bind call
                // receives it in its payloads list.
                emulatorAdapter.notifyItemChanged(index, emulator)
            }
            // The toast decision compares the errorCode object with the success constant,
            // separately from the numeric check above. cannotLaunchToast is dismissed only after a
            // success, and only when hasLaunching() reports no launching row.
            if (state.errorCode != MumuErrorCodeConstants.kMumuErrorCodeSuccess) {
                val hint = getString(2131952593)
                showToast(hint, ToastType.TEXT_TOAST)
            } else if (!emulatorAdapter.hasLaunching()) {
                cannotLaunchToast.dismiss()
            }
        }
        MumuNotifyType.LAUNCHING -> {
            // A LAUNCHING message that carries an error marks the row as a launch error at once,
            // instead of showing it as launching.
            if (state.errorCode != MumuErrorCodeConstants.kMumuErrorCodeSuccess) {
                val hint = getString(2131952597)
                showToast(hint, ToastType.TEXT_TOAST)
                emulatorAdapter.setStatus(state.vmIndex, STATUS_LAUNCH_ERROR)
            } else {
                val hint = getString(2131952598)
                showToast(hint, ToastType.TEXT_TOAST)
                emulatorAdapter.setStatus(state.vmIndex, STATUS_LAUNCHING)
            }
        }
        MumuNotifyType.STOPPED -> {
            emulatorAdapter.setStatus(state.vmIndex, STATUS_IDLE)
        }
        MumuNotifyType.LAUNCH_FAILED -> {
            emulatorAdapter.setStatus(state.vmIndex, STATUS_LAUNCH_ERROR)
        }
        MumuNotifyType.REMOVED -> {
            if (state.errorCode != MumuErrorCodeConstants.kMumuErrorCodeSuccess) {
                val hint = getString(2131952590)
                showToast(hint, ToastType.TEXT_TOAST)
            } else {
                val hint = getString(2131952592)
                showToast(hint, ToastType.TEXT_TOAST)
                // Only a successful removal deletes the row; a failed one only shows its toast.
                val index = emulatorAdapter.emulators.indexOfFirst { it.vmIndex == state.vmIndex }
                // return@with leaves the whole handler when no row matches, for example when the
                // row is already gone.
                if (index < 0) return@with
                emulatorAdapter.emulators.removeAt(index)
                emulatorAdapter.notifyItemRemoved(index)
                // Rebinds every row from index to the end, because those rows shifted up one
                // position. For example, removing index 2 from 6 rows leaves 5 rows and rebinds 3
                // of them, if itemCount follows emulators.size.
                emulatorAdapter.notifyItemRangeChanged(index, emulatorAdapter.itemCount - index)
            }
        }
        else -> {
        }
    }
    }
}
