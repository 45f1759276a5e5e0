package app.events3

import Bd.l_2

internal object EventSignalWaiter {
    /**
     * Hands Unit to c on the shared signals value, as EventFlushWaiter and EventInserter do.
     */
    suspend fun await() = (EventDispatcher.signals.value as l_2<Unit>).c(Unit)
}
