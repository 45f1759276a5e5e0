/*
 * Runs a report request and turns its HTTP response into one ApiResult: a decoded success, a
 * structured error, or a typed failure.
 */
package app.wol

import app.stacktrace.Logger2 as Logger
import app.network.request.ReportRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.SuccessResponse
import app.network3.isFailure
import json.EmptyData
import json.JsonHolder
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

@OptIn(ExperimentalSerializationApi::class)
internal suspend inline fun parseApiResponse(request: ReportRequest): ApiResult? {
    // A null from executeSuspending makes this return null, which callApiResponse turns into
    // ErrorNetwork.
    val response = request.executeSuspending() ?: return null
    val isFailure = response.isFailure
    val code = response.code
    val body = response.body
    return if (isFailure) {
        // Only 400, 409, 422 and 429 read the error body, so for any other failure the body is
        // closed here unread.
        if (code != 400 && code != 409 && code != 422 && code != 429) body?.close()
        if (body == null) {
            ErrorNoBody(code)
        } else when (code) {
            400, 409, 422, 429 -> {
                val text = body.string()
                var e: ApiErrorResponse? = null
                try {
                    // An empty body skips decoding, which leaves e null and yields
                    // ErrorParse(code).
                    if (text.isNotEmpty()) {
                        // A decoded error keeps its code and message, and null details become an
                        // empty JsonObject.
                        e = JsonHolder.json.decodeFromString<ApiErrorResponse?>(text)
                    }
                } catch (ex: Exception) {
                    // Malformed error JSON is logged with the raw text, then falls through to
                    // ErrorParse with the same HTTP code.
                    Logger.d("JsonIO", text, ex)
                }
                (if (e != null) ErrorResponse(
                    code = e.code,
                    response = JsonObject(e.details ?: emptyMap()),
                    msg = e.message
                ) else ErrorParse(code))
            }

            else -> if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(code) else ErrorUnknown()
        }
    } else {
        // 204 and 205 responses carry no content, so they succeed without touching the body.
        if (code == 204 || code == 205) {
            SuccessResponse<EmptyData>()
        } else if (body != null) {
            val source = body.source()
            (try {
                // An empty stream gives null and so ErrorParse(code). The finally block closes the
                // body whether decoding succeeds, throws or is skipped.
                if (source.exhausted()) null
                else JsonHolder.json.decodeFromBufferedSource<SuccessResponse<EmptyData>?>(source)
            } catch (e: Exception) {
                Logger.d("JsonIO", e.message ?: "", e)
                null
            } finally { body.close() } ?: ErrorParse(code))
        } else {
            ErrorNoBody(code)
        }
    }
}
