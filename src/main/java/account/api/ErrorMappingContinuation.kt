/*
 * Fetches one response from the request source and turns it into an ApiResult by status and body.
 * A null fetch yields null. A non-failure response becomes an empty SuccessResponse for 204 or
 * 205, a decoded SuccessResponse of EmptyData, or ErrorParse or ErrorNoBody. A failure response is
 * decoded as an ApiErrorResponse only for 400, 409, 422 and 429; any other failure becomes
 * ErrorServer or ErrorUnknown.
 */
package account.api

import app.network.request.VariantApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.service.AppUtils
import app.stacktrace.Logger2
import json.EmptyData
import json.JsonHolder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

/**
 * Fetches the response and maps it to an [ApiResult]; returns null when nothing was fetched.
 */
class ErrorMappingContinuation(private val source: VariantApiRequest) {

    suspend fun execute(): ApiResult? {
        val resp = source.fetch() ?: return null

        if (!HttpResponseUtils.isFailure(resp)) {
            val statusCode = resp.code
            // 204 and 205 carry no content, so the body is never read and an empty success is
            // returned.
            if (statusCode == 204 || statusCode == 205) {
                return SuccessResponse<EmptyData?>()
            }
            val body = resp.body
            return if (body != null) {
                var parsed: SuccessResponse<*>? = null
                val bodySource = body.source()
                try {
                    // An exhausted source skips decoding and leaves parsed null, so an empty body
                    // ends as ErrorParse rather than a decode error.
                    if (!bodySource.exhausted()) {
                        parsed = JsonHolder.json.decodeFromBufferedSource(
                            AppUtils.makeNullableSerializer(SuccessResponse.serializer(EmptyData.serializer())),
                            bodySource
                        )
                    }
                } catch (e: Exception) {
                    // Decode errors are only logged; parsed stays null and the result becomes
                    // ErrorParse with the same status code.
                    Logger2.d("JsonIO", e.message ?: "", e)
                } finally {
                    // The source is closed on every path, including after a decode exception.
                    bodySource.close()
                }
                parsed ?: ErrorParse(statusCode)
            } else {
                ErrorNoBody(statusCode)
            }
        }

        val statusCode = resp.code
        val body = resp.body
        if (body == null) return ErrorNoBody(statusCode)

        return when (statusCode) {
            400, 409, 422, 429 -> {
                val raw = body.string()
                var parsed: ApiErrorResponse? = null
                try {
                    // An empty error body is not decoded and ends as ErrorParse.
                    if (raw.length != 0) {
                        parsed = JsonHolder.json.decodeFromString(
                            AppUtils.makeNullableSerializer(ApiErrorResponse.serializer()),
                            raw
                        )
                    }
                } catch (e: Exception) {
                    Logger2.d("JsonIO", raw, e)
                }
                // A decoded error with null data still yields an ErrorResponse, carrying an empty
                // JsonObject.
                if (parsed == null) ErrorParse(statusCode)
                else ErrorResponse(
                    parsed.code,
                    JsonObject(parsed.data ?: emptyMap()),
                    parsed.message,
                )
            }
            else -> {
                // These bodies are never read, so they are closed here. Both 503 and 404 map to
                // ErrorServer, and any status below 400 maps to ErrorUnknown.
                body.close()
                when {
                    statusCode >= 500 -> ErrorServer(statusCode)
                    statusCode >= 400 -> ErrorServer(statusCode)
                    else -> ErrorUnknown()
                }
            }
        }
    }
}
