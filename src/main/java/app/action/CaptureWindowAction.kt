package app.action

import app.protocol.ActionTypeConstants
import app.protocol.Message2
import app.protocol.SimpleAction

/**
 * Asks the remote PC to stream a single window, named by its window handle (set before sending),
 * instead of the desktop.
 */
class CaptureWindowAction : BaseAction() {
    @JvmField
    var hwnd: Int = 0

    override fun createMessage(): Message2 =
        super.createMessage().copy(
            simpleAction = SimpleAction(action = ActionTypeConstants.ACTION_TYPE_CAPTURE_WINDOW, value = hwnd)
        )
}
