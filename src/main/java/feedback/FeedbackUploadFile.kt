/*
 * Holds a picked file with its display name, URL, MIME type and size.
 */
package feedback

import java.io.File

data class FeedbackUploadFile(
    val showName: String,
    val file: File,
    val url: String,
    val mime: String,
    val fileSize: Long,
)
