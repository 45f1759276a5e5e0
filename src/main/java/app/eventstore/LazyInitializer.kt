package app.eventstore

import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel

/**
 * Builds the event reporter's shared objects for `lazy`: kind 9 the single thread that reads and
 * writes the events table, 10 the thread its loops run on, 11 the conflated signal that wakes the
 * flush loop after an insert.
 */
class LazyInitializer<T>(private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        11 -> Channel<Unit>(Channel.CONFLATED)
        else -> Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    } as T
}
