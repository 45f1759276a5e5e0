package app.screen.keyboard

import app.action.BaseMessageHandler as TimedAction
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlinx.coroutines.flow.FlowCollector

class ManageEmulatorEventHandler(
    private val fragment: ScreenManageEmulatorFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // kind 0 takes the TimedAction values of the session's event stream. (Kind 1, the dialog for
        // ManageEmulatorFlowCombiner's pair, is left out: its MappingCallback exists nowhere.)
        when (kind) {
            0 -> {
                // The session's event stream also carries other values (MuMu settings replies).
                if (value is TimedAction) fragment.launchInScope {
                    ManageEmulatorEventCollector(value, fragment, null).invoke(this, null)
                }
            }
        }
    }
}
