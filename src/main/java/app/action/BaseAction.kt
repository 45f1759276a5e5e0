package app.action

import app.base.ComposeFunction
import app.protocol.ActionTypeConstants
import app.protocol.Message2
import app.protocol.SimpleAction

/**
 * A control-channel command. Built with an action type (ActionTypeConstants value) it carries that
 * SimpleAction, e.g. BaseAction(2) shows the desktop; subclasses put their own payload on the
 * envelope in createMessage (or buildMessage).
 */
open class BaseAction(val actionType: Int = -1) : ComposeFunction() {

    override fun buildMessage(): Message2 = createMessage()

    open fun createMessage(): Message2 {
        val envelope = super.buildMessage()
        if (actionType < 0) return envelope
        val type = ActionTypeConstants.entries.firstOrNull { it.value == actionType }
            ?: throw IllegalArgumentException("unknown action type $actionType")
        return envelope.copy(simpleAction = SimpleAction(action = type))
    }
}
