/*
 * Handles a failed upload of one URI. It appends the URI and error code to the shared error event,
 * and submits that event once the batch is complete with some file not uploaded. It then reports
 * progress on the main dispatcher.
 */
package feedback

import android.net.Uri
import app.analytics.EventLogger
import app.analytics.FileUploadErrorEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadFileHandler(
    private val logger: FileUploadErrorEvent,
    private val uri: Uri,
    private val pendingCounter: Ref.IntRef,
    private val uriList: List<Uri>,
    private val uploadedMap: LinkedHashMap<Uri, Boolean>,
    private val callback: Notifier,
    private val totalCount: Int
) : suspend (Int, String, String) -> Unit {

    override suspend fun invoke(currentIndex: Int, errorCode: String, errorMessage: String) {
        logger.appendMessage("$uri $errorCode")
        // Once every file has been handled, report if any of them failed.
        if (pendingCounter.element == uriList.size && uploadedMap.any { !it.value }) {
            EventLogger.submit(logger)
        }
        withContext(
            Dispatchers.Main,
            { ProgressUpdateCoroutine(pendingCounter, callback, currentIndex, errorCode, totalCount, uriList, errorMessage, null).invoke(this, null) }
        )
    }
}
