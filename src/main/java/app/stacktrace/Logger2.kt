package app.stacktrace

import com.tencent.mars.xlog.Log

/**
 * The app's logger. Every line goes to xlog under the tag "[prefix][tag]", prefix being the label
 * that BlinkApplication sets once at start. A call without a tag is logged under the simple name
 * of the calling class, read from the stack past the frames HiddenStackTraceMethods names.
 * Calls that carry a throwable append its stack trace to the message.
 */
object Logger2 {

    /** The prefix of every tag; BlinkApplication sets it before the first line is written. */
    @JvmField
    var appVersion: String = "Android"

    val tagPrefix: String get() = appVersion
    val prefix: String get() = appVersion
    val logPrefix: String get() = appVersion
    val tag: String get() = appVersion
    val TAG: String get() = appVersion
    val LOG_TAG: String get() = appVersion
    val appTag: String get() = appVersion
    val logTag: String get() = appVersion
    val processTag: String get() = appVersion
    val processName: String get() = appVersion
    val identity: String get() = appVersion
    val label: String get() = appVersion
    val sessionTag: String get() = appVersion
    val LOG_CONSUME_TASK: String get() = appVersion

    private fun fullTag(tag: String) = "[$appVersion][$tag]"

    private fun withTrace(msg: String, throwable: Throwable?) =
        if (throwable == null) msg else msg + "\n" + throwable.stackTraceToString()

    /** The frames of the current thread below the logger, one "at" line each. */
    @JvmStatic
    fun currentStack(): String = callerFrames().joinToString("\n") { "\tat $it" }

    fun traceInfo(): String = currentStack()

    /** Logs the current stack under the caller's name. */
    fun trace() = Log.d(fullTag(callerTag()), currentStack())

    fun flush() = Log.appenderFlush()

    private fun callerFrames(): List<StackTraceElement> {
        val hidden = HiddenStackTraceMethods.stackTraceMethods
        return Thread.currentThread().stackTrace.dropWhile { frame ->
            hidden.any { (cls, method) ->
                frame.className.startsWith(cls) && (method == null || method == frame.methodName)
            }
        }
    }

    private fun callerTag(): String =
        callerFrames().firstOrNull()?.className?.substringAfterLast('.')?.substringBefore('$') ?: "App"

    // Verbose
    fun v(tag: String, msg: String) = Log.v(fullTag(tag), msg)
    fun verbose(tag: String, msg: String) = v(tag, msg)

    // Debug
    fun d(tag: String, msg: String) = Log.d(fullTag(tag), msg)
    fun d(tag: String, msg: String, throwable: Throwable?) = Log.d(fullTag(tag), withTrace(msg, throwable))
    fun debug(msg: String) = d(callerTag(), msg)
    fun debug(tag: String, msg: String) = d(tag, msg)
    fun logD(tag: String, msg: String, throwable: Throwable?) = d(tag, msg, throwable)
    fun dt(tag: String, msg: String, throwable: Throwable?) = d(tag, msg, throwable)

    // Info
    fun i(tag: String, msg: String) = Log.i(fullTag(tag), msg)
    fun i(msg: String) = i(callerTag(), msg)
    fun info(msg: String) = i(callerTag(), msg)
    fun info(tag: String, msg: String) = i(tag, msg)
    fun logInfo(tag: String, msg: String) = i(tag, msg)
    fun logWithTag(tag: String, msg: String) = i(tag, msg)
    fun c(tag: String, msg: String) = i(tag, msg)
    fun print(msg: String) = i(callerTag(), msg)
    fun write(tag: String, msg: String) = i(tag, msg)

    @JvmStatic
    fun log(msg: String) = i(callerTag(), msg)
    fun log(tag: String, msg: String) = i(tag, msg)
    fun log(tag: String, msg: String, throwable: Throwable?) = Log.i(fullTag(tag), withTrace(msg, throwable))

    /** The tag comes in three parts, as in log("[", prefix, "][Name]", msg). */
    fun log(open: String, prefix: String, close: String, msg: String) = Log.i(open + prefix + close, msg)
    fun write(open: String, prefix: String, close: String, msg: String) = log(open, prefix, close, msg)
    fun print(open: String, prefix: String, close: String, msg: String) = log(open, prefix, close, msg)
    fun debugParts(open: String, prefix: String, close: String, msg: String) = Log.d(open + prefix + close, msg)
    fun error(open: String, prefix: String, close: String, msg: String) = Log.e(open + prefix + close, msg)

    // Warn
    fun w(tag: String, msg: String) = Log.w(fullTag(tag), msg)
    fun warn(tag: String, msg: String) = w(tag, msg)

    // Error
    fun e(throwable: Throwable) = Log.e(fullTag(callerTag()), throwable.stackTraceToString())
    fun e(tag: String, msg: String) = Log.e(fullTag(tag), msg)
    fun e(tag: String, msg: String, throwable: Throwable?) = Log.e(fullTag(tag), withTrace(msg, throwable))
    @JvmStatic
    fun error(msg: String, throwable: Throwable?) = e(callerTag(), msg, throwable)

    @JvmStatic
    fun error(tag: String, msg: String, throwable: Throwable?) = e(tag, msg, throwable)
    fun logE(tag: String, msg: String, throwable: Throwable?) = e(tag, msg, throwable)
    fun logError(tag: String, msg: String, throwable: Throwable?) = e(tag, msg, throwable)
    fun logFailure(tag: String, msg: String, throwable: Throwable?) = e(tag, msg, throwable)
    fun logThrowable(tag: String, msg: String, throwable: Throwable?) = e(tag, msg, throwable)
}
