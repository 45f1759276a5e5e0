/*
 * Watches main-thread message handling by reading the ">>>>> Dispatching" and "<<<<< Finished"
 * lines that Android's Looper prints around each message. It counts dispatches to detect bursts
 * and times each message to detect slow ones. Both reports are skipped while a debugger is
 * attached or awaited.
 */
package app.monitor

import android.os.Debug
import android.os.Looper
import android.os.SystemClock
import android.util.Printer
import android.util.StringBuilderPrinter
import app.report.SentryMessage
import app.stacktrace.Logger2
import app.toast.postMessage
import io.sentry.Sentry
import io.sentry.SentryLevel

class MainLooperMonitor : Printer {
    /**
     * Each line goes to the delegate before any filtering, so a previously installed printer still
     * receives everything.
     */
    var delegate: Printer? = null

    var lastReportMillis: Long = 0
    var dispatchStartMillis: Long = 0
    var dispatchCount = 0

    override fun println(x: String?) {
        delegate?.println(x)
        // Messages from these handlers are neither counted nor timed.
        if (x.isNullOrEmpty() ||
            x.contains("Choreographer") ||
            x.contains("ActivityThread\$H") ||
            x.contains("org.chromium.base.SystemMessageHandler")
        ) {
            return
        }
        if (x.startsWith(">>>>> Dispatching")) {
            dispatchStartMillis = SystemClock.uptimeMillis()
            dispatchCount++
            if (dispatchStartMillis - lastReportMillis >= 1000) {
                if (dispatchCount > 1000 && !Debug.isDebuggerConnected() && !Debug.waitingForDebugger()) {
                    val dumpStr = StringBuilder()
                    Looper.getMainLooper().dump(StringBuilderPrinter(dumpStr), "")
                    val error = "${dispatchCount} runnable executed in one second."
                    val errMsg = "$error\n$dumpStr"
                    Logger2.d("MainLooperWatcher", errMsg, null)
                    postMessage(0, error)
                }
                // The counter and window reset whether or not a report was made.
                lastReportMillis = dispatchStartMillis
                dispatchCount = 0
            }
        } else if (x.startsWith("<<<<< Finished")) {
            // This measures from the most recent counted dispatch start, so it pairs correctly
            // only when dispatch and finish lines alternate.
            val tookInMillis: Long = SystemClock.uptimeMillis() - dispatchStartMillis
            if (tookInMillis >= 16) {
                // Only messages over 2000 ms are reported; for example, 2500 ms is logged with a
                // looper dump, posted, and sent to Sentry as a warning with the dump attached.
                if (tookInMillis > 2000 && !Debug.isDebuggerConnected() && !Debug.waitingForDebugger()) {
                    val dumpStr = StringBuilder()
                    Looper.getMainLooper().dump(StringBuilderPrinter(dumpStr), "")
                    val error = "$tookInMillis ms cost for $x."
                    val errMsg = "$error \n$dumpStr"
                    Logger2.d("MainLooperWatcher", errMsg, null)
                    postMessage(0, error)
                    val extra = mapOf(
                        "error" to error,
                        "looper_dump" to dumpStr
                    )
                    Sentry.captureMessage(SentryMessage.slow_runnable.name, SentryLevel.WARNING) { scope ->
                        extra.forEach { (key, value) -> scope.setExtra(key, value.toString()) }
                    }
                }
            }
        }
    }
}
