/*
 * Common base for message handlers: each incoming message stores its seq in timestamp and its
 * toString() result in text.
 */
package app.action

import app.protocol.Message2

abstract class BaseMessageHandler {
    @JvmField
    var timestamp: Long = 0L

    @JvmField
    var text: String = ""

    open fun onMessage(message: Message2) {
        timestamp = message.seq
        text = message.toString()
    }
}
