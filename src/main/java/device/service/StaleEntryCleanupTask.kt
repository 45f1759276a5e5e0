/*
 * Records a CacheEntryInfo under key in the shared store.history map, then waits up to ten minutes
 * on store.reportDelay. If that wait finishes in time, it fills an analytics event from the oldest
 * recorded entry still inside the window. It then drops the whole list for key. Every access to
 * history is synchronized on the map itself, so tasks sharing one store each see a whole list
 * between steps.
 */
package device.service

import kotlinx.coroutines.withTimeout
import analytics.Analytics
import android.os.SystemClock
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import worker.AnalyticsKey
import worker.AnalyticsScreen
import kotlinx.coroutines.TimeoutCancellationException

class StaleEntryCleanupTask(
    private val store: PluginBridge,
    private val key: String,
    private val windowMillis: Long,
    private val isForced: Boolean
) {

    suspend operator fun invoke() {
        // getOrPut creates the list on first use, so tasks with the same key append to one shared
        // list rather than replacing it.
        synchronized(store.history) {
            store.history
                .getOrPut(key) { mutableListOf() }
                .add(CacheEntryInfo(windowMillis, isForced))
        }

        // TimeoutCancellationException from the 600000 ms wait counts as no delay, and cancellation is rethrown so the
        // coroutine still stops.
        val hasDelay = try {
            withTimeout(600000L) {
                store.reportDelay(key)
            }
            true
        } catch (e: TimeoutCancellationException) {
            false
        } catch (e: CancellationException) {
            throw e
        }

        if (hasDelay) {
            synchronized(store.history) {
                val entries = store.history[key]
                val now = SystemClock.elapsedRealtime()
                var entry: CacheEntryInfo? = null
                var elapsed: Long? = null
                if (entries != null) {
                    // Pick an entry that is still inside the ten minute window
                    for (candidate in entries) {
                        val candidateElapsed = now - candidate.timestampMillis
                        // Keeps the largest elapsed value under 600000, which is the oldest entry
                        // still in the window. For example, with now at 700000 and timestamps
                        // 50000, 200000 and 400000, the elapsed values are 650000 (skipped),
                        // 500000 and 300000, so the entry at 200000 wins.
                        if (candidateElapsed < 600000L && (elapsed == null || candidateElapsed > elapsed)) {
                            elapsed = candidateElapsed
                            entry = candidate
                        }
                    }
                }

                if (entry != null && elapsed != null) {
                    // Integer division truncates, so an elapsed 500999 ms becomes 500 seconds.
                    val delaySeconds = elapsed / 1000
                    val isValid = entry.isValid
                    AnalyticsScreen.`$AppViewScreen`
                    val event = Analytics.createEvent()
                    event.put(AnalyticsKey.data_analysis_version, 1)
                    AtomicBoolean(false)
                    Analytics.createEvent()
                    event.put(AnalyticsKey.content_string, delaySeconds)
                    event.put(AnalyticsKey.type_bool, isValid)
                }
            }
        }

        // Runs whether or not a delay was seen, and clears every entry for key, including entries
        // added by other tasks. An exception from reportDelay other than the timeout leaves the
        // list in place, since nothing here is in a finally block.
        synchronized(store.history) {
            store.history.remove(key)
        }
    }

}
