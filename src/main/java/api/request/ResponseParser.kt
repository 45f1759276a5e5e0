/*
 * Executes an ApiRequest and sorts its HTTP response into ApiResult variants. Failures split by
 * whether a body exists and by status: 400, 409, 422 and 429 are decoded as ApiErrorResponse,
 * other statuses of 400 and above become ErrorServer, and anything else becomes ErrorUnknown.
 * Successes other than 204 and 205 are decoded from the body stream as a SuccessResponse wrapping
 * UploadParams, and an empty or undecodable body becomes ErrorParse.
 */
package api.request

import kotlinx.serialization.json.okio.decodeFromBufferedSource
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.builtins.nullable
import json.JsonHolder
import app.stacktrace.Logger2
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.network3.UploadParams
import app.network3.execute

/**
 * Executes [request] and turns the HTTP response into an [ApiResult].
 * Returns null when the request produced no response.
 */
internal class ResponseParser(private val request: ApiRequest) {

    suspend fun parse(): ApiResult? {
        // A null from execute is passed through as null, so ResultExtractor can substitute
        // ErrorNetwork.
        val response = request.execute() ?: return null

        return if (HttpResponseUtils.isFailure(response)) {
            val fail = response.body
            when {
                fail == null -> ErrorNoBody(response.code)

                // These statuses carry a structured error body
                response.code in arrayOf(400, 409, 422, 429) -> {
                    val body = fail.string()
                    var parsed: ApiErrorResponse? = null
                    try {
                        // An empty body, a body that decodes to JSON null, or one that fails to
                        // decode all leave parsed null and end in ErrorParse with the status code.
                        if (body.isNotEmpty()) {
                            parsed = JsonHolder.json.decodeFromString(
                                ApiErrorResponse.serializer().nullable,
                                body,
                            )
                        }
                    } catch (e: Exception) {
                        Logger2.d("JsonIO", body, e)
                    }

                    parsed?.let {
                        ErrorResponse(it.code, it.details, it.message)
                    } ?: ErrorParse(response.code)
                }

                // Bodies these branches do not read are closed here, so 503 and 404 both become
                // ErrorServer.
                response.code >= 500 -> ErrorServer(response.code).also { fail.close() }
                response.code >= 400 -> ErrorServer(response.code).also { fail.close() }

                else -> ErrorUnknown().also { fail.close() }
            }
        } else {
            // No content to decode
            if (response.code == 204 || response.code == 205) return SuccessResponse<Any?>()

            val fail = response.body
            if (fail != null) {
                val source = fail.source()
                var typed: SuccessResponse<UploadParams>? = null
                try {
                    // An exhausted source means an empty body, which skips decoding and yields
                    // ErrorParse, and the source is closed in finally whether decoding succeeds or
                    // throws.
                    if (!source.exhausted()) {
                        typed = JsonHolder.json.decodeFromBufferedSource(
                            SuccessResponse.serializer(UploadParams.serializer()).nullable,
                            source,
                        )
                    }
                } catch (e: Exception) {
                    Logger2.d(
                        "JsonIO",
                        e.message ?: "",
                        e,
                    )
                } finally {
                    source.close()
                }

                typed ?: ErrorParse(response.code)
            } else {
                ErrorNoBody(response.code)
            }
        }
    }
}
