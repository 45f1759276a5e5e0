/*
 * Waits for a first signal, then loops: it flushes only while drained is false and hasPending is
 * true, and then waits for the next signal.
 */
package app.events3

import kotlinx.coroutines.channels.Channel

internal object PeriodicFlusher {
    suspend fun run() {
        (EventDispatcher.signals.value as Channel<Unit>).receive()
        while (true) {
            if (!EventDispatcher.drained && EventDispatcher.hasPending)
                EventDispatcher.flushEvents()
            (EventDispatcher.signals.value as Channel<Unit>).receive()
        }
    }
}
