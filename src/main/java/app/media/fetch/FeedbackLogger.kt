package app.media.fetch

import app.stacktrace.Logger2

/** The log of the feedback file upload (the file-picker client), under one tag. */
object FeedbackLogger {
    private const val TAG = "FPClient"

    fun logDebug(msg: String) = Logger2.d(TAG, msg)

    fun logInfo(msg: String) = Logger2.i(TAG, msg)

    fun logError(msg: String) = Logger2.e(TAG, msg)
}
