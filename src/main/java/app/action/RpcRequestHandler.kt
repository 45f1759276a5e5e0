/*
 * Base for handlers of incoming RPC requests, mirroring the response base. After the shared
 * bookkeeping it records the header's request id and calls handleRpcRequest.
 */
package app.action

import app.protocol.Message2
import app.protocol.RpcRequest

abstract class RpcRequestHandler : BaseMessageHandler() {

    @JvmField
    var requestId: Long = 0

    override fun onMessage(message: Message2) {
        super.onMessage(message)

        val rpcRequest = message.rpcRequest
        if (rpcRequest != null) {
            // A request without a header keeps the earlier requestId.
            rpcRequest.requestHeader?.let { header ->
                requestId = header.requestId
            }
            handleRpcRequest(rpcRequest)
        }
    }

    abstract fun handleRpcRequest(rpcRequest: RpcRequest)
}
