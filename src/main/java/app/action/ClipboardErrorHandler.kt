/*
 * Stores the err of the latest clipboard text-change response in device; responses without
 * textChangeResponse keep the previous value.
 */
package app.action

import app.protocol.ClipboardError
import app.protocol.RpcResponse

class ClipboardErrorHandler : AbstractRpcResponseHandler() {
    @JvmField
    var device: ClipboardError? = null

    override fun handleResponse(response: RpcResponse) {
        response.textChangeResponse?.let { response ->
            device = response.err
        }

    }
}
