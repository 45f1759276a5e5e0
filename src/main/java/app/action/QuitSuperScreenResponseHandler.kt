/*
 * Stores the errorCode of the latest quit-super-screen response in value; other responses leave it
 * unchanged.
 */
package app.action

import app.protocol.RpcResponse

class QuitSuperScreenResponseHandler : AbstractRpcResponseHandler() {
    @JvmField
    var value: Int = 0

    override fun handleResponse(response: RpcResponse) {
        response.quitSuperScreen?.let { quitSuperScreen ->
            value = quitSuperScreen.errorCode
        }
    }
}
