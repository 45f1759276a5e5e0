package app.events3

import Bd.l_2

internal object EventFlushWaiter {
    /**
     * Hands Unit to c on the same signals value that EventInserter uses after each insert.
     */
    suspend fun await() = (EventDispatcher.signals.value as l_2<Unit>).c(Unit)
}
