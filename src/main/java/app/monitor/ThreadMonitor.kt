package app.monitor

import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

/**
 * Follows the app's activity state for the perf plugin (1 when an activity resumes, 3 when one is
 * created or destroyed) and logs the live thread count at each change.
 */
class ThreadMonitor {
    @Volatile
    var state: Int = 0
        private set

    fun setState(newState: Int) {
        if (state == newState) return
        state = newState
        Log.i("[${Logger2.tagPrefix}][ThreadMonitor]", "state $newState, thread count: ${Thread.activeCount()}")
    }
}
