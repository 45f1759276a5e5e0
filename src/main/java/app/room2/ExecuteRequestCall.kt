/*
 * Runs a DeviceApiRequest and classifies the HTTP outcome as an ApiResult, returning null only
 * when execute yields no response. For error statuses, the body is read as an ApiErrorResponse for
 * 400, 409, 422 and 429, and other statuses become ErrorServer or ErrorUnknown. Success bodies are
 * decoded as a SuccessResponse of RoomConfig, and parse failures are logged and reported as
 * ErrorParse.
 */
package app.room2

import kotlinx.serialization.json.okio.decodeFromBufferedSource
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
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
import app.room.RoomConfig
import app.stacktrace.Logger2
import json.JsonHolder

class ExecuteRequestCall(
    private val request: DeviceApiRequest,
) {
    suspend operator fun invoke(): ApiResult? {
        val httpResponse = request.execute() ?: return null
        val responseCode = httpResponse.code
        val depResponse = httpResponse.body
        if (HttpResponseUtils.isError(httpResponse)) {
            if (depResponse == null) {
                return ErrorNoBody(responseCode)
            }
            return when (responseCode) {
                // Only these statuses have their body decoded. An empty body or bad JSON leaves
                // errorResp null and yields ErrorParse.
                400, 409, 422, 429 -> {
                    val content = depResponse.string()
                    var errorResp: ApiErrorResponse? = null
                    try {
                        if (content.isNotEmpty()) {
                            errorResp =
                                JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, content)
                        }
                    } catch (e: Exception) {
                        Logger2.error("JsonIO", content, e)
                    }
                    if (errorResp != null) {
                        // Missing details become an empty JsonObject rather than null.
                        ErrorResponse(
                            code = errorResp.code,
                            response = JsonObject(errorResp.details ?: emptyMap()),
                            msg = errorResp.message,
                        )
                    } else {
                        ErrorParse(responseCode)
                    }
                }

                else -> {
                    depResponse.close()
                    // Both 4xx and 5xx codes here map to ErrorServer, and any code below 400 that
                    // still counts as an error gives ErrorUnknown.
                    if (responseCode >= 500) {
                        ErrorServer(responseCode)
                    } else if (responseCode >= 400) {
                        ErrorServer(responseCode)
                    } else {
                        ErrorUnknown()
                    }
                }
            }
        }
        when (responseCode) {
            // 204 and 205 carry no content by definition, so success is returned without reading
            // the body.
            204, 205 -> {
                return SuccessResponse<RoomConfig>()
            }

            else -> {
                val depBody = depResponse ?: return ErrorNoBody(responseCode)
                val content = depBody.source()
                var parsed: SuccessResponse<RoomConfig>? = null
                try {
                    // An empty stream skips decoding, which leaves parsed null so the call returns
                    // ErrorParse. The finally block closes the body on every path.
                    if (!content.exhausted()) {
                        parsed =
                            JsonHolder.json.decodeFromBufferedSource(
                                SuccessResponse.serializer(RoomConfig.serializer()).nullable,
                                content,
                            )
                    }
                } catch (e: Exception) {
                    Logger2.error("JsonIO", e.message ?: "", e)
                } finally { depBody.close() }
                return parsed ?: ErrorParse(responseCode)
            }
        }
    }
}
