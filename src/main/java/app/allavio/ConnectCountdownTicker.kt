/*
 * Counts down the seconds left in the connect wait of a ConnectingState and pushes them to the
 * page once a second until the coroutine is cancelled.
 */
package app.allavio

import android.os.SystemClock
import app.device.model.ConnectingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ConnectCountdownTicker(private val state: ConnectingState, private val presenter: DesktopBootPage) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        do {
            val duration: Int = 120000 // 2 minutes in milliseconds
            val elapsed: Long = SystemClock.elapsedRealtime()
            val timestamp: Long = state.timestamp
            // Measured on the elapsedRealtime clock; 30000 ms after the timestamp this is 90000,
            // shown as 90. It is not clamped and goes negative after the wait.
            val remaining: Long = (duration.toLong() - (elapsed - timestamp))
            val passed: Long = remaining / 1000
            presenter.showCountdown(passed.toInt())
            delay(1000L)
        } while (true)
    }
}
