/*
 * Builds a FeedbackUploadFile from a URI and an upload result, then passes it to the optional
 * callback.
 */
package app.media.fetch

import android.net.Uri
import feedback.FeedbackUploadFile
import feedback.UploadSuccessHandler
import java.io.File

internal class UriUploadSuccessLambda(
    private val uri: Uri,
    private val callback: UploadSuccessHandler?
) : FeedbackUploadSuccessHandler {
    override suspend fun invoke(result: FPResult) {
        // The last path segment gives the shown name, or the whole URI string if there is none;
        // the File just wraps that string.
        val uploadFile = FeedbackUploadFile(
            showName = uri.lastPathSegment ?: uri.toString(),
            file = File(uri.toString()),
            url = result.url,
            mime = result.mimeType,
            fileSize = result.fileSize
        )
        callback?.invoke(uploadFile)
    }
}
