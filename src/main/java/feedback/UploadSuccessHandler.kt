/*
 * Handles a successful upload. It marks the URI true in the shared map and appends a success line
 * to the error event. When the counter reaches the list size and an entry is still false, it
 * submits that event. It then switches to the main dispatcher to pass the uploaded file on to
 * CounterUpdateCoroutine.
 */
package feedback

import android.net.Uri
import app.analytics.EventLogger
import app.analytics.FileUploadErrorEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadSuccessHandler(
    private val uploadedMap: LinkedHashMap<Uri, Boolean>,
    private val uri: Uri,
    private val logger: FileUploadErrorEvent,
    private val pendingCounter: Ref.IntRef,
    private val uriList: List<Uri>,
    private val callback: AttachmentJsonBuilder,
    private val totalCount: Int
) : suspend (FeedbackUploadFile) -> Unit {

    override suspend fun invoke(uploadedFile: FeedbackUploadFile) {
        // This entry is set before the check below, so this file is never counted as a failure.
        uploadedMap[uri] = java.lang.Boolean.TRUE
        logger.appendMessage(
            buildString {
                append("Uploaded successfully, upload file = ")
                append(uri)
            }
        )
        // Once every file has been handled, report if any of them failed.
        if (pendingCounter.element == uriList.size && uploadedMap.any { !it.value }) {
            EventLogger.submit(logger)
        }
        // The counter callback runs on the main dispatcher; the upload result arrives on the
        // caller's context.
        withContext(
            Dispatchers.Main,
            { CounterUpdateCoroutine(pendingCounter, callback, uploadedFile, totalCount, uriList, null).invoke(this, null) }
        )
    }
}
