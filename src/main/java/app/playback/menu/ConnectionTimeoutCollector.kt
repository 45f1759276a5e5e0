package app.playback.menu

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Waits until the collected deadline (epoch millis) has passed, then sets [state] to false.
 * A null deadline is ignored.
 */
class ConnectionTimeoutCollector(val state: MutableStateFlow<Boolean>) {

    suspend fun collect(timeout: Long?) {
        if (timeout == null) return
        // A deadline already past gives a non-positive delay, which returns at once, so state
        // becomes false immediately.
        delay(timeout - System.currentTimeMillis())
        state.value = false
    }
}
