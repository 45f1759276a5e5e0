package app.screen.keyboard

import app.action.EncodingInfoParser
import app.emulator.EmulatorInstance
import app.emulator.EmulatorStatus.STATUS_IDLE
import app.emulator.EmulatorStatus.STATUS_LAUNCH_ERROR
import app.protocol.LaunchEvent
import app.protocol.MumuErrorCodeConstants
import app.toast.showToast
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Cases of EmulatorLaunchStateHandler (and ManageEmulatorEventCollector's list and clone routes) that
 * this build's emulator messages have no counterpart for: MumuNotifyType has no stop-failed, create
 * or copy value, and lists and progress are applied by ScreenActivity. Moved here unchanged.
 */
private fun ScreenManageEmulatorFragment.handleLaunchStateUnbuiltCases(
    state: EncodingInfoParser,
    scope: CoroutineScope,
) {
    when (state.codec) {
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
        else -> {
        }
    }
}

/* ManageEmulatorEventCollector.invokeSuspend, list and clone routes (Java):
        if (event instanceof ServerConfigMessageHandler) {
            ServerConfigMessageHandler messageNotificationEventHandler = (ServerConfigMessageHandler) event;
            FragmentIds[] lazyArr = ScreenManageEmulatorFragment.bindingProperties;
            completion.launch(new EmulatorListLoader(messageNotificationEventHandler, completion, null));
        } else {
            if (event instanceof NameCodeParser) {
                NameCodeParser mumuCloneEventHandler = (NameCodeParser) event;
                FragmentIds[] lazyArr2 = ScreenManageEmulatorFragment.bindingProperties;
                // TransferSender takes the fragment first, unlike the other two handlers.
                completion.launch(new TransferSender(completion, mumuCloneEventHandler, null));
            } else {
*/
