/*
 * Sends one Unit on the shared signals channel, the same signal that EventFlushWaiter sends.
 */
package app.events3

import kotlinx.coroutines.channels.Channel

internal object EventSignalWaiter {
    suspend fun await() = (EventDispatcher.signals.value as Channel<Unit>).send(Unit)
}
