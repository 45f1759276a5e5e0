package app.monitor

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.stacktrace.Logger2
import app.support2.AppContextHolder
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The case of [ResourceWatcherHandler] that no code constructs (kind 0, an ActivityMemoryMonitor
 * owner: nothing builds that monitor), moved here unchanged out of its `when`. Kept out of the
 * build (a `keep:` line in out-of-build.txt).
 */
internal class ResourceWatcherHandlerUnbuiltCases(var owner: Any?, looper: Looper, val kind: Int) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                // The message's what is ignored here; each message logs memory once in a
                // coroutine.
                val monitor = owner as ActivityMemoryMonitor
                GlobalScope.launch {
                    val json = AppContextHolder.getMemoryInfo()
                    val text = "memory usage: ${json.optDouble("RssCurrent")} MB, memory peak: ${json.optDouble("RssPeak")} MB"
                    Log.i("[${Logger2.tagPrefix}][ActivityMemoryMonitor]", text)
                }
                // The decrement happens before the check, so remainingChecks 3 gives three logs
                // 1500 ms apart and then stops.
                if (--monitor.remainingChecks > 0) {
                    sendEmptyMessageDelayed(0, 1500)
                }
                return
            }
        }
    }
}
