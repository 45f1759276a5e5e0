/*
 * Records the index of a message's romMessage as taskCount, which stays -1 until such a message
 * arrives.
 */
package app.action

import app.protocol.Message2

abstract class AbstractTaskCountHandler : BaseMessageHandler() {

    var taskCount: Int = -1

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.romMessage?.let { info ->
            taskCount = info.index
        }
    }
}
