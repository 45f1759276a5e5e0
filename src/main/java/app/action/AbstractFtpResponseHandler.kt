/*
 * Routes an RPC response to onFtpResponse only when it carries a fileTransferFtpResponse.
 * Subclasses record the outcome in error, which starts as FT_UNSPECIFIED and keeps that value
 * until a subclass sets it.
 */
package app.action

import app.protocol.FileError
import app.protocol.FileTransferFtpResponse
import app.protocol.RpcResponse

abstract class AbstractFtpResponseHandler : AbstractRpcResponseHandler() {

    var error: FileError = FileError.FT_UNSPECIFIED

    abstract fun onFtpResponse(fileTransferFtpResponse: FileTransferFtpResponse)

    final override fun handleResponse(response: RpcResponse) {
        response.fileTransferFtpResponse?.let { value ->
            onFtpResponse(value)
        }
    }
}
