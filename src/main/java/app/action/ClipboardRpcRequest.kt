/*
 * Records the data_ text of incoming clipboard text-change requests in text3, and keeps the old
 * text when there is none.
 */
package app.action

import app.protocol.RpcRequest

class ClipboardRpcRequest : RpcRequestHandler() {
    @JvmField
    var text3: String? = null

    override fun handleRpcRequest(rpcRequest: RpcRequest) {
        rpcRequest.textChangeRequest?.let { request ->
            text3 = request.data_
        }
    }
}
