package app.action

import app.protocol.ActionTypeConstants
import app.protocol.Message2
import app.protocol.SimpleAction

/**
 * Asks the remote PC to stream one MuMu emulator instance, named by its VM index, instead of the
 * desktop.
 */
class CaptureMumuAction(val vmIndex: Int) : BaseAction() {
    override fun createMessage(): Message2 =
        super.createMessage().copy(
            simpleAction = SimpleAction(action = ActionTypeConstants.ACTION_TYPE_CAPTURE_MUMU, value = vmIndex)
        )
}
