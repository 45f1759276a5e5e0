package app.device2

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Watches key presses while the stream lags. [enabled] holds while the latency is high; keys held
 * down then are counted, and a hold that lasts shows the lagging hint (see KeyHoldJob).
 */
class HighLagStateWatcher(val viewModel: ScreenViewModel) {
    val enabled = MutableStateFlow(false)
    var pressedKeyCount = 0
    var holdJob: Job? = null

    /** Latency in milliseconds; at [HIGH_LAG_MS] or more the watcher is on. */
    fun onLatency(latencyMs: Int) {
        enabled.value = latencyMs >= HIGH_LAG_MS
        if (!enabled.value) {
            pressedKeyCount = 0
            holdJob?.cancel(null)
            holdJob = null
        }
    }

    companion object {
        const val HIGH_LAG_MS = 150
        const val HOLD_HINT_DELAY_MS = 1000L
    }
}
