/*
 * Runs a parallel latency test over every target in a SpeedTestConfig and returns a SpeedResult.
 * It logs each hostname with the reply count, builds a region-to-ProbeTarget pair per target, and
 * starts one SpeedTestProbe per pair in the caller's scope. The probes fill shared concurrent
 * maps, which are read only after awaitAll, then widened to Long and Double and combined with the
 * config's regions and method.
 */
package app.elnetix

import app.keepalive.ProbeTarget
import app.stacktrace.Logger2
import cloud.welrolor.SpeedResult
import cloud.welrolor.SpeedTestConfig
import com.tencent.mars.xlog.Log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class SpeedTestRunner(private val config: SpeedTestConfig) {
    suspend fun run(scope: CoroutineScope): SpeedResult {
        val latencies = ConcurrentHashMap<String, Int>()
        val qualities = ConcurrentHashMap<String, Float>()
        // The list is sized to the number of targets, and each entry pairs a region with a
        // ProbeTarget built from the hostname and config.replies.
        val probes = buildList(config.targets.size) {
            for ((region, hostname) in config.targets) {
                val prefix = "speed test: "
                Log.i(
                    "[${Logger2.tag}][ObnoDexService]",
                    prefix + hostname + ":" + config.replies,
                )
                add(region to ProbeTarget(hostname, config.replies))
            }
        }
        // awaitAll suspends until every probe finishes, so the maps are complete before they are
        // read; if any probe fails, awaitAll throws and no result is built.
        probes.map { entry ->
            scope.async {
                SpeedTestProbe(
                    entry = entry,
                    latencies = latencies,
                    qualities = qualities,
                ).run()
            }
        }.awaitAll()
        // Example: a latency of 35 and a loss rate of 0.5f for one region become 35L and 0.5 in
        // the result maps.
        val result = SpeedResult(
            regions = config.regions,
            method = config.method,
            latencyMap = latencies.mapValues { it.value.toLong() },
            lossRateMap = qualities.mapValues { it.value.toDouble() },
        )
        Log.i("[${Logger2.tag}][ObnoDexService]", "speed test end, " + result)
        return result
    }
}
