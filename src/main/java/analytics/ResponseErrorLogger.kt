/*
 * Logs a response error under the first stack frame that is not listed in
 * HiddenStackFrames.hiddenMethods, using the current thread's stack when no frames are given.
 */
package analytics

import analytics2.HiddenStackFrames
import android.util.Log
import java.io.IOException

object ResponseErrorLogger {
    fun log(frames: Array<StackTraceElement>?, error: IOException) {
        val stack = frames ?: Thread.currentThread().stackTrace
        var tag = "FCount"
        var message = "Logger.?:?"
        outer@ for (frame in stack) {
            val className = frame.className
            val methodName = frame.methodName
            for ((hiddenClass, hiddenMethod) in HiddenStackFrames.hiddenMethods) {
                // A null hidden method hides every method of that class; if all frames are hidden,
                // the message stays "Logger.?:?".
                if (className == hiddenClass && (hiddenMethod == null || hiddenMethod == methodName)) {
                    continue@outer
                }
            }
            tag = "FCount"
            message = frame.className + "." + frame.methodName + ":" + frame.lineNumber
            break
        }
        Log.e(tag, "$message: response error $error")
    }
}
