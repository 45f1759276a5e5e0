/*
 * Extends the task count handler by also storing the romMessage's byteValue as a plain byte array
 * copy.
 */
package app.action

import app.protocol.Message2

class MessageBytesHandler : AbstractTaskCountHandler() {

    var data: ByteArray? = null

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.romMessage?.let { info ->
            data = info.byteValue.toByteArray()
        }
    }
}
