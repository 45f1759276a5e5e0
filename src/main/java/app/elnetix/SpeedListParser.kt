/*
 * Executes one DeviceApiRequest and turns its HTTP response into an ApiResult whose success
 * payload is ObnoDexInfoResp. Failures with a body and code 400, 409, 422 or 429 are parsed as an
 * ApiErrorResponse wrapper into ErrorResponse, or ErrorParse when no wrapper results. Remaining
 * failures become ErrorServer at 400 or above and ErrorUnknown below. Success codes 204 and 205
 * return an empty SuccessResponse, and others decode the body, closing it afterwards. A null
 * return means execute produced no response.
 */
package app.elnetix

import app.network.DeviceApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import cloud.welrolor.ObnoDexInfoResp
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

internal class SpeedListParser(private val request: DeviceApiRequest) {
    suspend fun parse(): ApiResult? {
        // A null response stops here with null, which SpeedListFetcher reports as ErrorNetwork.
        val response = request.execute() ?: return null
        val result: ApiResult
        val isFailure = HttpResponseUtils.isFailure(response)
        val code = response.code
        val body = response.body
        if (isFailure) {
            // Without a body no error wrapper can be read, so every failure code reaches
            // ErrorNoBody here.
            result = if (body == null) {
                app.network3.ErrorNoBody(code)
            } else when (code) {
                400, 409, 422, 429 -> {
                    // Reading the body into a string keeps the text available for the log in the
                    // catch block.
                    val bodyText = body.string()
                    val wrapperError = try {
                        if (bodyText.isNotEmpty()) {
                            JsonHolder.json.decodeFromString(
                                ApiErrorResponse.serializer().nullable,
                                bodyText,
                            )
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        Logger2.error("JsonIO", bodyText, e)
                        null
                    }
                    // A decoded wrapper supplies its own code and message, so a 400 can surface as
                    // ErrorResponse with a different code; details default to an empty JsonObject.
                    if (wrapperError != null) {
                        ErrorResponse(
                            code = wrapperError.code,
                            response = JsonObject(wrapperError.details ?: emptyMap()),
                            msg = wrapperError.message,
                        )
                    } else {
                        app.network3.ErrorParse(code)
                    }
                }
                // With the following branches, any failure code of 400 or above, such as 404, ends
                // in ErrorServer, and a failure code below 400 ends in ErrorUnknown.
                500 -> app.network3.ErrorServer(code)
                502, 503, 504 -> app.network3.ErrorServer(code)
                else -> if (code >= 400) app.network3.ErrorServer(code) else app.network3.ErrorUnknown()
            }
        } else {
            // These codes mean no content, so an empty SuccessResponse is returned and the body is
            // not read.
            if (code == 204 || code == 205) {
                return SuccessResponse<Any?>()
            }
            result = if (body != null) {
                val source = body.source()
                val decoded = try {
                    // An empty stream skips decoding, and like a JSON null or a decode error it
                    // leaves decoded null.
                    if (!source.exhausted()) {
                        JsonHolder.json.decodeFromBufferedSource(
                            SuccessResponse.serializer(ObnoDexInfoResp.serializer()).nullable,
                            source,
                        )
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    Logger2.error("JsonIO", e.message ?: "", e)
                    null
                } finally {
                    // The finally block closes the body whether decoding succeeded, threw or was
                    // skipped.
                    body.close()
                }
                // Example: a 200 with an empty body gives ErrorParse(200) rather than a success.
                decoded ?: ErrorParse(code)
            } else {
                app.network3.ErrorNoBody(code)
            }
        }
        return result
    }
}
