/*
 * Forwards a response code and message to an optional handler, adding the fixed type.
 */
package app.media.fetch

import feedback.UploadFileHandler

internal class ResponseHandlerLambda(
    private val handler: UploadFileHandler?,
    private val type: String
) : suspend (Int, String) -> Unit {
    override suspend fun invoke(responseCode: Int, responseMessage: String) {
        handler?.invoke(responseCode, responseMessage, type)
    }
}
