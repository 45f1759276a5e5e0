package app.screen.keyboard

import app.action.BaseMessageHandler as TimedAction
import app.callback.MappingCallback
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.flow.FlowCollector

class ManageEmulatorEventHandler(
    private val fragment: ScreenManageEmulatorFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // kind 0 expects TimedAction values, and any other kind a Pair of Numbers. A different
        // type throws ClassCastException.
        when (kind) {
            0 -> {
                fragment.launchInScope(
                    CursorSetting(value as TimedAction, fragment, null)
                )
            }
            else -> {
                // Both numbers are truncated to Int, so 3.9 becomes 3.
                val (srcId, maxId) = value as Pair<*, *>
                MessageDialog.showMessageDialogWithResult(
                    fragment.parentFragmentManager,
                    MappingCallback((srcId as Number).toInt(), (maxId as Number).toInt(), fragment)
                )
            }
        }
    }
}
