/*
 * Passes an RPC request's fileTransferFtpRequest to onFtpRequest and ignores requests without one.
 * handleRpcRequest is final, so subclasses see only that part.
 */
package app.action

import app.protocol.FileTransferFtpRequest
import app.protocol.RpcRequest

abstract class AbstractRpcRequestHandler : RpcRequestHandler() {
    abstract fun onFtpRequest(fileTransferFtpRequest: FileTransferFtpRequest)

    final override fun handleRpcRequest(rpcRequest: RpcRequest) {
        rpcRequest.fileTransferFtpRequest?.let { value ->
            onFtpRequest(value)
        }
    }
}
