package feedback

import app.analytics.FileUploadErrorEvent
import app.mapping.ComponentContainer
import app.media.fetch.FeedbackLogger
import app.media.fetch.FeedbackUploader
import com.tencent.mars.xlog.Log
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope

/**
 * The page's log pick: packs the app's recent xlog files (files/log, the last [DAYS] days) into
 * one zip, uploads it as a "user_log" file and reports it through [callback]; a failure goes into
 * the page's upload error record and to its error callback through [notifier]. The zip is deleted
 * afterwards, whether the upload worked or not.
 */
class LogUploadTask(
    private val host: ComponentContainer,
    private val callback: LogCallback,
    private val notifier: Notifier,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val clientConfig = host.clientConfig ?: return
        val context = clientConfig.activity
        // Buffered xlog output is written out first, so the newest records are in the files.
        Log.appenderFlush()
        val since = System.currentTimeMillis() - DAYS * 24L * 60 * 60 * 1000
        val logFiles = File(context.filesDir, "log").listFiles()
            ?.filter { it.isFile && it.lastModified() >= since }
            .orEmpty()
        val zipFile = File(context.cacheDir, "feedback_log_${System.currentTimeMillis()}.zip")
        ZipOutputStream(FileOutputStream(zipFile)).use { zip ->
            logFiles.forEach { file ->
                zip.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        try {
            FeedbackUploader.uploadLogFile(zipFile, zipFile.name, clientConfig, callback) { code, message ->
                FeedbackLogger.logError("Log upload failure: code = $code, $message")
                (host.errorEvent as FileUploadErrorEvent).appendMessage("${zipFile.name} $code")
                notifier.notifyProgress(code, message, 1, true, "log")
            }
        } finally {
            zipFile.delete()
        }
    }

    private companion object {
        const val DAYS = 3
    }
}
