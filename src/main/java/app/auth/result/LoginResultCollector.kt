package app.auth.result

import login.ChannelEvent
import login.ChannelRegistry

/**
 * Sends one [ChannelEvent] to [ChannelRegistry.eventChannel], then calls [finish].
 */
internal class LoginResultCollector(
    private val event: ChannelEvent,
    private val finish: suspend () -> Unit,
) {
    suspend fun collect() {
        // If send throws, finish is never called; otherwise finish runs only after send returns.
        ChannelRegistry.eventChannel.send(event)
        finish()
    }
}
