package app.action

import app.protocol.Message2
import app.protocol.ResponseHeader
import app.protocol.RpcResponse

/**
 * A reply to a request the remote side sent: the payload built by createPayload goes out under the
 * request's id, so the peer can match it to its request.
 */
abstract class PayloadAction(val requestId: Long) {

    abstract fun createPayload(): RpcResponse

    fun toMessage(): Message2 {
        return Message2(rpcResponse = createPayload().copy2(responseHeader = ResponseHeader(requestId)))
    }
}
