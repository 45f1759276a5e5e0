/*
 * Base for RPC response handlers. It runs the shared message bookkeeping, records the response's
 * request id, and then passes the response to the subclass hook.
 */
package app.action

import app.protocol.Message2
import app.protocol.RpcResponse

abstract class AbstractRpcResponseHandler : BaseMessageHandler() {

    @JvmField
    var requestId: Long = 0

    override fun onMessage(message: Message2) {
        super.onMessage(message)

        val rpcResponse = message.rpcResponse
        if (rpcResponse != null) {
            // Without a header, requestId keeps its previous value, which is 0 on a fresh handler.
            rpcResponse.responseHeader?.let { header ->
                requestId = header.requestId
            }
            handleResponse(rpcResponse)
        }
    }

    abstract fun handleResponse(rpcResponse: RpcResponse)
}
