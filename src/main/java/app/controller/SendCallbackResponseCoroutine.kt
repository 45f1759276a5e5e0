/*
 * Wraps the response in a RESPONSE RpcMessage and sends it on the rpc client's channel, suspending
 * while the channel is full.
 */
package app.controller

import app.action.AbstractRpcResponseHandler as CallbackResponse

suspend fun RemoteDeviceSession.sendCallbackResponseCoroutine(response: CallbackResponse) {
    val sessionState = this.rpcClient
    sessionState.channel.send(RpcMessage(EventType.RESPONSE, response))
}
