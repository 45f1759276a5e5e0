package profiler

import app.config2.LogUploader
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the session's logs when the streamer asks for them (push `performer_log_end`) or when a
 * session failed to start: the logs go up under a collect id, with the ids of the cloud PC and of
 * the device they concern.
 */
object ProfilerUploader {

    /** Writes out the buffered log lines, so an upload under [collectId] holds the session's end. */
    suspend fun collect(collectId: String) {
        withContext(Dispatchers.IO) {
            Logger2.i("ProfilerUploader", "collect logs, collectId: $collectId")
            Log.appenderFlush()
        }
    }

    /** Packs the last hour of logs and reports the uploaded file under these ids; null ids are left out. */
    fun upload(collectId: String?, userDeviceId: String?, deviceId: String?) {
        Logger2.i("ProfilerUploader", "upload logs, collectId: $collectId")
        LogUploader.launchLogUpload(token = collectId, tag = userDeviceId, userId = deviceId)
    }
}
