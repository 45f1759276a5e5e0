package app.watcher

import android.os.Looper
import app.monitor.ResourceWatcherHandler
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/**
 * Holds the latest memory, cpu and fd snapshots that [ResourceWatcherHandler] (kind 1) polls: what
 * 0 reads memory, 1 cpu and 2 file descriptors, each rescheduled after [interval] ms. The perf
 * plugin sets the interval and the fd count over which every open file is logged from the remote
 * config.
 */
class ResourcesWatcher {
    val handler = ResourceWatcherHandler(this, Looper.getMainLooper(), 1)

    val memoryFlow = MutableStateFlow<JSONObject?>(null)
    val cpuFlow = MutableStateFlow<JSONObject?>(null)
    val fdFlow = MutableStateFlow<JSONObject?>(null)

    /** Poll interval in ms (config statistics_time_interval). */
    var statisticsIntervalMillis: Long = 1000L

    /** Above this many open fds each fd file is logged (config warn_fd_size). */
    var warnFdSize: Int = 1000

    val interval: Long get() = statisticsIntervalMillis
    val fdLogThreshold: Int get() = warnFdSize
}
