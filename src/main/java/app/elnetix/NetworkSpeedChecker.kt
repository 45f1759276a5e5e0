package app.elnetix

import api.request.ApiRequest
import app.network3.execute
import app.stacktrace.Logger2
import cloud.welrolor.SpeedTestConfig
import cloud.welrolor.SpeedTestResult
import kotlinx.coroutines.coroutineScope
import java.util.UUID

/**
 * The cloud-PC network speed test: probes the host of each configured region (SpeedTestRunner)
 * and posts the readings to POST /api/v1/cloud_pc/network/speed. [run] is true when the result
 * was accepted, or when no region hosts are configured (there is nothing to measure, so boot is
 * not held up); false when the probes or the upload fail.
 */
internal class NetworkSpeedChecker(private val service: ObnoDexRepository) {

    suspend fun run(): Boolean {
        val targets = config ?: return true
        if (targets.targets.isEmpty()) return true
        return try {
            val reading = coroutineScope { SpeedTestRunner(targets).run(this) }
            val response = ApiRequest(SpeedTestResult(UUID.randomUUID().toString(), listOf(reading))).execute()
            response?.use { it.isSuccessful } ?: false
        } catch (e: Exception) {
            Logger2.e("NetworkSpeedChecker", "speed test failed", e)
            false
        }
    }

    companion object {
        /** The region hosts to probe, as the server's cloud-PC config gives them; null until known. */
        @Volatile
        var config: SpeedTestConfig? = null
    }
}
