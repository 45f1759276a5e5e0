/*
 * Runs base message handling first, then hands any system state change in the message to
 * onSystemStateChange. Messages without one stop after the base step.
 */
package app.action

import app.protocol.Message2
import app.protocol.SystemStateChange

abstract class AbstractSystemChangeHandler : BaseMessageHandler() {
    abstract fun onSystemStateChange(systemStateChange: SystemStateChange)

    final override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.systemStateChange?.let { info ->
            onSystemStateChange(info)
        }
    }
}
