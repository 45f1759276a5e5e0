/*
 * Keeps the errorCode of the latest private-screen-setting response in count; other responses
 * leave it unchanged.
 */
package app.action

import app.protocol.RpcResponse

class ClipboardChangeNotice : AbstractRpcResponseHandler() {
    @JvmField
    var count: Int = 0

    override fun handleResponse(response: RpcResponse) {
        response.privateScreenSetting?.let { privateScreenSetting ->
            count = privateScreenSetting.errorCode
        }
    }
}
