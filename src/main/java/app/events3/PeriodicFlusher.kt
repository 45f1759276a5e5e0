package app.events3

import Bd.l_2

internal object PeriodicFlusher {
    suspend fun run() {
        (EventDispatcher.signals.value as l_2<Unit>).p()
        while (true) {
            // flushEvents sets drained when the database is missing or a delete fails. While it
            // stays set, this loop skips flushing.
            if (!EventDispatcher.drained && EventDispatcher.hasPending)
                EventDispatcher.flushEvents()
            (EventDispatcher.signals.value as l_2<Unit>).p()
        }
    }
}
