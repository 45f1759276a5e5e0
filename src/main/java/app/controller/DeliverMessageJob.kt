/*
 * Sends one message into the owner's channel, suspending until accepted.
 */
package app.controller

class DeliverMessageJob(
    val owner: RpcHandler,
    val message: RpcMessage
) {
    suspend fun run() {
        owner.channel.send(message)
    }
}
