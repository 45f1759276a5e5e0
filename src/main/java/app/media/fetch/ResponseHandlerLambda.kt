package app.media.fetch

import feedback.UploadFileHandler
import request.FPRequest

internal class ResponseHandlerLambda(
    private val handler: UploadFileHandler?,
    private val request: FPRequest
) {
    suspend operator fun invoke(responseCode: Int, responseMessage: String) {
        // With a null handler this does nothing; the group is taken from the request.
        handler?.handle(responseCode, responseMessage, request.group)
    }
}
