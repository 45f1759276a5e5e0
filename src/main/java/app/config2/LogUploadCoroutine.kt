package app.config2

import upload.UploadLogRegistry
import app.stacktrace.Logger2

suspend fun uploadLogs(token: String?, tag: String?, userId: String?) {
    // The window covers the last hour. For example, an end at 10:30 gives a start at 9:30. The
    // clock is read twice, so the end may be a few millis later.
    val startMillis = System.currentTimeMillis() - 60 * 60 * 1000
    val endMillis = System.currentTimeMillis()
    val logFileUrl = LogUploader.packAndUploadLogs(startMillis, endMillis)
    Logger2.i("LogUtil", "update log, logFileUrl: $logFileUrl")
    // Nothing is enqueued when the upload failed or returned a blank URL.
    if (!logFileUrl.isNullOrBlank()) {
        val workRequest = UploadLogRegistry(logFileUrl, token, tag, userId)
        workRequest.report()
        // The server is told that the logs it collects under this id are uploaded.
        if (token != null) requestResponse(token)
    }
}
