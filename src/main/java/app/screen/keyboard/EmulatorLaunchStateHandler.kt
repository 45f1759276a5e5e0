package app.screen.keyboard

import app.emulator.EmulatorInstance
import app.emulator.EmulatorStatus.STATUS_IDLE
import app.emulator.EmulatorStatus.STATUS_LAUNCHING
import app.emulator.EmulatorStatus.STATUS_LAUNCH_ERROR
import app.emulator.EmulatorStatus.STATUS_RUNNING
import app.action.EncodingInfoParser
import app.protocol.LaunchEvent
import app.protocol.MumuErrorCodeConstants
import app.toast.showToast
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Applies one launch event to the emulator list. Rows are matched by comparing state.profile with
 * vmIndex. Any other event is ignored.
 */
private fun ScreenManageEmulatorFragment.handleLaunchState(
    state: EncodingInfoParser,
    scope: CoroutineScope,
) {
    when (state.codec) {
        LaunchEvent.START -> {
            // The !! throws NullPointerException if the event carries no format.
            val code = state.format?.value!!
            val index = emulatorAdapter.emulators.indexOfFirst { it.vmIndex == state.profile }
            // The toast below still shows for an emulator not in the list. Only the row update is
            // skipped.
            if (index >= 0) {
                val emulator = emulatorAdapter.emulators[index]
                emulator.errorCode = code
                // Any nonzero code marks a launch error. Progress resets to 0 either way.
                if (code == 0) {
                    emulator.runStatus = STATUS_RUNNING
                    emulator.progress = 0
                } else {
                    emulator.runStatus = STATUS_LAUNCH_ERROR
                    emulator.progress = 0
                }
                emulatorAdapter.notifyItemChanged(index, emulator)
            }
            if (state.format != MumuErrorCodeConstants.kMumuErrorCodeSuccess) {
                val hint = getString(2131952593)
                showToast(hint)
            } else if (!emulatorAdapter.hasLaunching()) {
                // On success the launch toast is dismissed only once no other emulator is still
                // launching.
                cannotLaunchToast.dismiss()
            }
        }
        LaunchEvent.RUNNING -> {
            if (state.format != MumuErrorCodeConstants.kMumuErrorCodeSuccess) {
                val hint = getString(2131952597)
                showToast(hint)
                emulatorAdapter.setStatus(state.profile, STATUS_LAUNCH_ERROR)
            } else {
                val hint = getString(2131952598)
                showToast(hint)
                emulatorAdapter.setStatus(state.profile, STATUS_LAUNCHING)
            }
        }
        LaunchEvent.QUIT -> {
            emulatorAdapter.setStatus(state.profile, STATUS_IDLE)
        }
        LaunchEvent.START_FAILED -> {
            emulatorAdapter.setStatus(state.profile, STATUS_LAUNCH_ERROR)
        }
        LaunchEvent.STOP_FAILED -> {
            emulatorAdapter.setStatus(state.profile, STATUS_LAUNCH_ERROR)
        }
        LaunchEvent.CREATE_COMPLETE -> {
            if (state.format == MumuErrorCodeConstants.kMumuErrorCodeSuccess) {
                // The created emulator goes to updateAll as an idle entry with an empty name. It
                // is then looked up by id, so the launch follows only if the adapter holds it.
                val info = EmulatorInstance("", state.profile, STATUS_IDLE, 0, 0)
                postSelectedIndex(state.profile)
                emulatorAdapter.updateAll(listOf(info))
                val index = emulatorAdapter.indexOfId(state.profile)
                if (index >= 0) {
                    scope.launch {
                        handleEmulatorLaunch(state, index)
                    }
                }
            } else {
                val hint = getString(2131952587)
                showToast(hint)
            }
        }
        LaunchEvent.CREATE_COPY -> {
            if (state.format == MumuErrorCodeConstants.kMumuErrorCodeSuccess) {
                postSelectedIndex(state.profile)
                val info = EmulatorInstance("", state.profile, STATUS_IDLE, 0, 0)
                emulatorAdapter.updateAll(listOf(info))
                val index = emulatorAdapter.indexOfId(state.profile)
                if (index >= 0) {
                    scope.launch {
                        handleEmulatorLaunch(index)
                    }
                }
                // The popup closes only on success. On failure it stays open behind the toast.
                popup?.dismiss()
            } else {
                val hint = getString(2131952578)
                showToast(hint)
            }
        }
        LaunchEvent.DELETE -> {
            if (state.format != MumuErrorCodeConstants.kMumuErrorCodeSuccess) {
                val hint = getString(2131952590)
                showToast(hint)
            } else {
                val hint = getString(2131952592)
                showToast(hint)
                val index = emulatorAdapter.emulators.indexOfFirst { it.vmIndex == state.profile }
                // Returning here leaves the whole function, which is safe only because this is the
                // last branch with work after it.
                if (index < 0) return
                emulatorAdapter.emulators.removeAt(index)
                emulatorAdapter.notifyItemRemoved(index)
                // Rows after the removed one are rebound because their positions shifted. For
                // example, 6 items with index 1 removed leave itemCount 5, so range (1, 4) covers
                // rows 1 to 4.
                emulatorAdapter.notifyItemRangeChanged(index, emulatorAdapter.itemCount - index)
            }
        }
        else -> {
        }
    }
}
