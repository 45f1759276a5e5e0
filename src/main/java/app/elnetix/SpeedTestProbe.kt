/*
 * Measures latency and loss rate for one region's ProbeTarget with LatencyProber, then writes both
 * readings under the region key into the two shared concurrent maps. SpeedTestRunner creates one
 * per target and runs them in parallel against the same maps.
 */
package app.elnetix

import app.keepalive.ProbeTarget
import app.keepalive.LatencyProber
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class SpeedTestProbe(
    private val entry: Pair<String, ProbeTarget>,
    private val latencies: ConcurrentHashMap<String, Int>,
    private val qualities: ConcurrentHashMap<String, Float>,
) {
    suspend fun run() {
        val (region, target) = entry
        // coroutineScope waits for its async child before returning the Deferred, so the await
        // that follows sees a completed measurement.
        val reading = coroutineScope {
            async { LatencyProber(target).measure() }
        }.await()
        // If two probes share a region key, the later put replaces the earlier reading.
        latencies.put(region, reading.latency)
        qualities.put(region, reading.lossRate)
    }
}
