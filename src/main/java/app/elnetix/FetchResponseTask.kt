/*
 * Runs a device API request and turns its HTTP response into an ApiResult. Failures with status
 * 400, 409, 422 or 429 have their body decoded as an ApiErrorResponse, and other failures keep
 * only the status. Success bodies are decoded as a SuccessResponse wrapping EmptyData.
 */
package app.elnetix

import app.network.DeviceApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import kotlinx.serialization.json.JsonObject
import app.service.AppUtils
import app.stacktrace.Logger2
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import json.EmptyData
import json.JsonHolder

suspend fun fetchResponseTask(request: DeviceApiRequest): ApiResult? {
    // A missing response gives null, and fetchTask turns that into ErrorNetwork.
    val response = request.execute() ?: return null
    val isFailure = HttpResponseUtils.isFailure(response)
    val statusCode = response.code
    val body = response.body
    return if (isFailure) {
        if (body == null) ErrorNoBody(statusCode)
        else {
            // Only these four statuses have their body read. For any other failure the body is
            // closed unread.
            if (statusCode != 400 && statusCode != 409 && statusCode != 422 && statusCode != 429) {
                body.close()
                // A failure status below 400 falls through to ErrorUnknown.
                if (statusCode >= 500) ErrorServer(statusCode)
                else if (statusCode >= 400) ErrorServer(statusCode)
                else ErrorUnknown()
            } else {
                val s = body.string()
                // An empty body, or one that fails to decode, is logged and gives null, so the
                // result is ErrorParse with the status. A decoded error has its details, or an
                // empty map when absent, wrapped in a JsonObject.
                val parsed: ApiErrorResponse? = try {
                    if (s.isNotEmpty()) {
                        JsonHolder.json.decodeFromString(
                            AppUtils.makeNullableSerializer(ApiErrorResponse.serializer()),
                            s
                        )
                    } else null
                } catch (e: Exception) {
                    Logger2.d("JsonIO", s, e)
                    null
                }
                parsed?.let {
                    ErrorResponse(
                        it.code,
                        JsonObject(it.details ?: emptyMap()),
                        it.message
                    )
                } ?: ErrorParse(statusCode)
            }
        }
    } else if (statusCode == 204 || statusCode == 205) SuccessResponse<Any?>()
    else if (body != null) {
        val source = body.source()
        val parsed = try {
            // An empty body or JSON null gives ErrorParse rather than a success without data.
            if (!source.exhausted()) {
                JsonHolder.json.decodeFromBufferedSource(
                    AppUtils.makeNullableSerializer(SuccessResponse.serializer(EmptyData.serializer())),
                    source
                )
            } else null
        } catch (e: Exception) {
            Logger2.d("JsonIO", e.message ?: "", e)
            null
        } finally {
            // Closing in finally releases the body whether decoding succeeds or throws.
            body.close()
        }
        parsed ?: ErrorParse(statusCode)
    } else ErrorNoBody(statusCode)
}
