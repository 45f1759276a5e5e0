/*
 * Executes a DeviceApiRequest and maps the HTTP response to an ApiResult. It returns null when
 * execute gives no response, an error type chosen by status for failures, and otherwise a
 * SuccessResponse of UploadParams decoded from the JSON body.
 */
package app.config2

import app.network.DeviceApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.SuccessResponse
import app.network3.UploadParams
import app.network3.isFailure
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

suspend fun parseResponse(request: DeviceApiRequest): ApiResult? {
    return request.execute()?.let { response ->
        val code = response.code
        val body = response.body
        if (response.isFailure) {
            if (body == null) return ErrorNoBody(code)
            return when (code) {
                // These statuses carry a JSON ApiErrorResponse. An empty or undecodable body gives
                // ErrorParse with the HTTP code.
                400, 409, 422, 429 -> {
                    val text = body.string()
                    val error = try {
                        if (text.isNotEmpty()) {
                            JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, text)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        Logger2.e("JsonIO", text, e)
                        null
                    }

                    if (error != null) {
                        ErrorResponse(
                            error.code,
                            JsonObject(error.details.orEmpty()),
                            error.message
                        )
                    } else {
                        ErrorParse(code)
                    }
                }

                else -> if (code >= 500) {
                    ErrorServer(code)
                } else if (code >= 400) {
                    ErrorServer(code)
                } else {
                    // A failure with a code below 400 gives ErrorUnknown.
                    ErrorUnknown()
                }
            }
        } else {
            // 204 and 205 carry no content, so an empty SuccessResponse is returned without
            // reading the body.
            return if (code == 204 || code == 205) {
                SuccessResponse<UploadParams>()
            } else if (body == null) {
                ErrorNoBody(code)
            } else {
                val source = body.source()
                val success = try {
                    // An empty body decodes to null and ends as ErrorParse.
                    if (!source.exhausted()) {
                        JsonHolder.json.decodeFromBufferedSource(
                            SuccessResponse.serializer(UploadParams.serializer()).nullable,
                            source
                        )
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    Logger2.e("JsonIO", e.message ?: "", e)
                    null
                } finally {
                    // The body is closed whether decoding succeeds or throws.
                    body.close()
                }
                success ?: ErrorParse(code)
            }
        }
    }
}
