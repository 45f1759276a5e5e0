/*
 * Executes one DeviceApiRequest and maps the HTTP response to an ApiResult for cost info. On
 * failure, codes 400, 409, 422 and 429 with a body are read as an ApiErrorResponse wrapper and
 * become ErrorResponse, or ErrorParse when that yields nothing. Other failure codes become
 * ErrorServer when 400 or above, or ErrorUnknown below. On success, 204 and 205 return an empty
 * SuccessResponse at once, and other codes decode the body as a SuccessResponse wrapping
 * ObnoDexCostInfoResp.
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
import cloud.welrolor.ObnoDexCostInfoResp
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

internal class CostInfoParser(private val request: DeviceApiRequest) {
    suspend fun parse(): ApiResult? {
        // Returning null instead of an ApiResult lets the caller tell a missing response apart
        // from an HTTP error; CostInfoFetcher turns it into ErrorNetwork.
        val response = request.execute() ?: return null
        val result: ApiResult
        val isFailure = HttpResponseUtils.isFailure(response)
        val code = response.code
        val body = response.body
        if (isFailure) {
            // A failure without a body has nothing to parse, so any code, even one of the four
            // wrapper codes, becomes ErrorNoBody.
            result = if (body == null) {
                app.network3.ErrorNoBody(code)
            } else when (code) {
                400, 409, 422, 429 -> {
                    // The whole body is read as text so the catch below can log exactly what
                    // failed to decode.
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
                    // Example: a 422 whose body decodes to a wrapper yields ErrorResponse with the
                    // wrapper's own code rather than 422, and missing details become an empty
                    // JsonObject.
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
                500 -> app.network3.ErrorServer(code)
                // With the else branch below, 500, 502 to 504 and any other failure code of 400 or
                // above, such as 404, all become ErrorServer; only a failure code below 400 gives
                // ErrorUnknown.
                502, 503, 504 -> app.network3.ErrorServer(code)
                else -> if (code >= 400) app.network3.ErrorServer(code) else app.network3.ErrorUnknown()
            }
        } else {
            if (code == 204 || code == 205) {
                return SuccessResponse<Any?>()
            }
            result = if (body != null) {
                val source = body.source()
                val decoded = try {
                    // An empty body, the JSON literal null (allowed by the nullable serializer)
                    // and a decode exception all leave decoded null, and each ends as ErrorParse
                    // with the HTTP code.
                    if (!source.exhausted()) {
                        JsonHolder.json.decodeFromBufferedSource(
                            SuccessResponse.serializer(ObnoDexCostInfoResp.serializer()).nullable,
                            source,
                        )
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    // The exception message may be null, so an empty string is logged in its
                    // place.
                    Logger2.error("JsonIO", e.message ?: "", e)
                    null
                }
                decoded ?: ErrorParse(code)
            } else {
                app.network3.ErrorNoBody(code)
            }
        }
        // Closes the body once it has been read by string() on the failure path or decoded on the
        // success path.
        body?.close()
        return result
    }
}
