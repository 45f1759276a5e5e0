/*
 * Turns bridge messages into a flow: each dispatched message waits in an unbounded channel until
 * collected, and close ends the flow.
 */
package app.jsbridge

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import protocol.BridgeMessage

class ChannelBridge : BaseBridge(), AutoCloseable {
    private val channel = Channel<BridgeMessage>(Channel.UNLIMITED)
    val flow = channel.receiveAsFlow()
    override fun dispatch(contract: BridgeMessage) {
        channel.trySend(contract)
    }

    override fun close() {
        channel.close()
    }
}
