/*
 * Turns a mouse switch response's errorCode into the first ResultCode with that code, or Unknown
 * if none matches. Responses without mouseSwitchResponse leave status as it was.
 */
package app.action

import app.protocol.RpcResponse

class StatusResponseHandler : AbstractRpcResponseHandler()
{
    var status: ResultCode? = null

    override fun handleResponse(response: RpcResponse)
    {
        response.mouseSwitchResponse?.let { handlerValue ->
            status = ResultCode.entries
                .firstOrNull { it.code == handlerValue.errorCode } ?: ResultCode.Unknown
        }
    }
}
