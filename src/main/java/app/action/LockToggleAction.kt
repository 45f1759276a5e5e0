package app.action

import app.protocol.ActionKeyToggle
import app.protocol.ActionTypeConstants
import app.protocol.ClipboardMode
import app.protocol.Message2
import app.protocol.SimpleAction
import app.protocol.ToggleState

/**
 * Sets a lock key of the remote PC to match a local press: [lockKey] is the lock key's wire value
 * (1 caps, 2 num, 3 scroll lock) and [turnOn] is true when the local lock was off before the press,
 * so the press turns it on; false turns it off.
 */
class LockToggleAction(val lockKey: Int, val turnOn: Boolean) : BaseAction() {
    override fun createMessage(): Message2 {
        val key = ClipboardMode.entries.firstOrNull { it.value == lockKey }
            ?: throw IllegalArgumentException("unknown lock key $lockKey")
        val toggle = ActionKeyToggle(key, if (turnOn) ToggleState.ON else ToggleState.OFF)
        return super.createMessage().copy(
            simpleAction = SimpleAction(action = ActionTypeConstants.ACTION_TYPE_KEY_TOGGLE, keyToggle = toggle)
        )
    }
}
