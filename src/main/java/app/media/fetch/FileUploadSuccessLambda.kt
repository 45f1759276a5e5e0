/*
 * Once an upload succeeds, pairs the file and its name with the returned URL, MIME type and size,
 * then reports them.
 */
package app.media.fetch

import feedback.FeedbackUploadFile
import feedback.LogReporter
import java.io.File

internal class FileUploadSuccessLambda(
    private val name: String,
    private val file: File,
    private val callback: LogReporter
) : FeedbackUploadSuccessHandler {
    override suspend fun invoke(result: FPResult) {
        val uploadFile = FeedbackUploadFile(name, file, result.url, result.mimeType, result.fileSize)
        callback(uploadFile)
    }
}
