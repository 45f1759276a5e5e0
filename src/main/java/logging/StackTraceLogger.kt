package logging

import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import java.util.concurrent.atomic.AtomicInteger

/**
 * Logs a stream of input events, numbering each line with [counter] so a run of events can be
 * followed in the log; the owner resets the counter when a new run starts (GVDeviceInputView on
 * attach).
 */
class StackTraceLogger {
    val counter = AtomicInteger(0)

    fun log(tag: String, message: String) {
        Log.d("[${Logger2.tagPrefix}][$tag]", "#${counter.incrementAndGet()} $message")
    }
}
