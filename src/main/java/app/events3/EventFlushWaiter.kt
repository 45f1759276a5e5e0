/*
 * Sends one Unit on the shared signals channel, which PeriodicFlusher receives.
 */
package app.events3

import kotlinx.coroutines.channels.Channel

internal object EventFlushWaiter {
    suspend fun await() = (EventDispatcher.signals.value as Channel<Unit>).send(Unit)
}
