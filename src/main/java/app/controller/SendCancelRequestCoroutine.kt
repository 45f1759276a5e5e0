/*
 * Sends a CANCEL RpcMessage with no payload on the rpc client's channel.
 */
package app.controller

suspend fun RemoteDeviceSession.sendCancelRequestCoroutine() {
    val sessionState = this.rpcClient
    sessionState.channel.send(RpcMessage(EventType.CANCEL, null))
}
