/*
 * Runs a JoinRoomByDeviceRequest and maps its HTTP response to an ApiResult. Failures become
 * ErrorNoBody, ErrorResponse, ErrorParse, ErrorServer or ErrorUnknown depending on the status
 * code. Successes decode into SuccessResponse<RoomConfig>. It returns null only when execute()
 * gives no response.
 */
package app.controller

import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.execute
import app.network3.SuccessResponse
import room.JoinRoomByDeviceRequest
import app.room.RoomConfig
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

class JoinRoomResponseParser(val request: JoinRoomByDeviceRequest) {
    suspend operator fun invoke(): ApiResult? {
        val o = request.execute() ?: return null
        val code = o.code
        val body = o.body
        val result: ApiResult = if (HttpResponseUtils.isFailure(o)) {
            // Only 400, 409, 422 and 429 have their bodies read below, so every other failure code
            // closes the body here.
            if (code != 400 && code != 409 && code != 422 && code != 429) body?.close()
            if (body == null) {
                ErrorNoBody(code)
            } else {
                when (code) {
                    // 400 - bad request
                    // 422 - unprocessable
                    // 429 - too many requests / rate limit
                    400, 409, 422, 429 -> {
                        // OkHttp's string() reads the whole body and closes it.
                        val text = body.string()
                        var parsed: ApiErrorResponse? = null
                        try {
                            // An empty body skips decoding, so, for example, a 409 with no text
                            // ends as ErrorParse(409).
                            if (text.isNotEmpty()) {
                                parsed = JsonHolder.json.decodeFromString(
                                    ApiErrorResponse.serializer().nullable,
                                    text
                                )
                            }
                        } catch (e: Exception) {
                            Logger2.d("JsonIO", text, e)
                        }
                        parsed?.let {
                            ErrorResponse(
                                it.code,
                                JsonObject(it.details.orEmpty()),
                                it.message
                            )
                        } ?: ErrorParse(code)
                    }

                    else -> if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(
                        code
                    ) else ErrorUnknown()
                }
            }
        } else {
            // 204 and 205 return an empty SuccessResponse before the body is looked at.
            if (code == 204 || code == 205) return SuccessResponse<RoomConfig>()
            if (body != null) {
                val source = body.source()
                var parsed: SuccessResponse<RoomConfig>? = null
                try {
                    // An exhausted source, or a decode that throws, leaves parsed null, so the
                    // result is ErrorParse(code).
                    if (!source.exhausted()) {
                        parsed = JsonHolder.json.decodeFromBufferedSource(
                            SuccessResponse.serializer(RoomConfig.serializer()).nullable,
                            source
                        )
                    }
                } catch (e: Exception) {
                    Logger2.d("JsonIO", e.message ?: "", e)
                } finally { body.close() }
                parsed ?: ErrorParse(code)
            } else {
                ErrorNoBody(code)
            }
        }
        return result
    }
}
