/*
 * Collects capture-setting errors from RPC responses as ErrorInfo values, keeping their order.
 */
package app.action

import app.protocol.RpcResponse

class CaptureSettingErrorHandler : AbstractRpcResponseHandler() {
    @JvmField
    val errors = ArrayList<ErrorInfo>()

    override fun handleResponse(response: RpcResponse) {
        response.captureSetting?.let { captureSetting ->
            val newErrors = captureSetting.errors.map { error ->
                ErrorInfo(error.errorCode, error.errorMessage, error.errorDetail)
            }
            // Errors accumulate across responses, because nothing here clears the list. Responses
            // without captureSetting leave it unchanged.
            errors.addAll(newErrors)
        }
    }
}
