/*
 * Drains the owner's channel, dispatching each message in order until it closes.
 */
package app.controller

import kotlinx.coroutines.channels.consumeEach

class RequestPumpJob(
    private val owner: RpcHandler
) {
    suspend fun run() {
        owner.channel.consumeEach { msg ->
            owner.dispatch(msg)
        }
    }
}
