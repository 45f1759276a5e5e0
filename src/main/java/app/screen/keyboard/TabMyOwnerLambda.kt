package app.screen.keyboard

import app.action.MetricsBuilder
import app.emulator.EmulatorInstance
import app.protocol.ControlAction
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.widget.dialog.MessageDialog

/**
 * The confirm button of the emulator menu's confirmation dialogs: [kind] 1 deletes the emulator
 * (the menu's delete entry), 0 shuts it down. The request goes to the remote PC; the dialog
 * dismisses itself after the click.
 */
class TabMyOwnerLambda(
    private val dialog: MessageDialog,
    private val fragment: ScreenManageEmulatorFragment,
    private val emulator: EmulatorInstance,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val action = if (kind == 1) ControlAction.kMumuControlDelete else ControlAction.kMumuControlShutdown
        fragment.navigate(MetricsBuilder(emulator.vmIndex, action))
    }
}
