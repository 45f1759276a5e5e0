/*
 * Abstract base whose onMessage only does BaseMessageHandler's bookkeeping.
 */
package app.action

import app.protocol.Message2

abstract class PlainMessageHandler : BaseMessageHandler() {
    override fun onMessage(message: Message2) {
        super.onMessage(message)
    }
}
