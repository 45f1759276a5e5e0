/*
 * Executes one DeviceApiRequest and maps the HTTP response to an ApiResult whose success payload
 * is ObnoDexQueueInfo. Failure codes 400, 409, 422 and 429 are read as an ApiErrorResponse
 * wrapper, yielding ErrorResponse or ErrorParse. Other failures map to ErrorServer at 400 or above
 * and ErrorUnknown below, and a missing body gives ErrorNoBody. A success of 204 or 205 returns an
 * empty SuccessResponse, and other successes decode the body. A null return means execute produced
 * no response.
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
import cloud.welrolor.ObnoDexQueueInfo
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

internal class ItemListParser(private val request: DeviceApiRequest) {
    suspend fun parse(): ApiResult? {
        val response = request.execute() ?: return null
        val result: ApiResult
        val isFailure = HttpResponseUtils.isFailure(response)
        val code = response.code
        val body = response.body
        if (isFailure) {
            // Only the four wrapper codes read the body below, so every other failure releases it
            // here, before its code is mapped; for example a 503 is closed and then becomes
            // ErrorServer.
            if (code != 400 && code != 409 && code != 422 && code != 429) body?.close()
            result = if (body == null) {
                app.network3.ErrorNoBody(code)
            } else when (code) {
                400, 409, 422, 429 -> {
                    // The text is kept in a local so the catch block can log the raw body
                    // alongside the exception.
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
                    // Example: a 429 body that decodes to a wrapper becomes ErrorResponse carrying
                    // the wrapper's code and message; an empty body or one that fails to decode
                    // becomes ErrorParse(429).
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
                502, 503, 504 -> app.network3.ErrorServer(code)
                else -> if (code >= 400) app.network3.ErrorServer(code) else app.network3.ErrorUnknown()
            }
        } else {
            // 204 and 205 return before any decoding is attempted, so an empty body on those codes
            // is a success rather than ErrorParse.
            if (code == 204 || code == 205) {
                return SuccessResponse<Any?>()
            }
            result = if (body != null) {
                val source = body.source()
                val decoded = try {
                    // Checking exhausted() first keeps an empty body from reaching the decoder.
                    if (!source.exhausted()) {
                        JsonHolder.json.decodeFromBufferedSource(
                            SuccessResponse.serializer(ObnoDexQueueInfo.serializer()).nullable,
                            source,
                        )
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    Logger2.error("JsonIO", e.message ?: "", e)
                    null
                } finally { body.close() }
                // decoded is null when the body was empty, held the JSON literal null, or threw
                // while decoding; each case gives ErrorParse with the HTTP code, for example
                // ErrorParse(200).
                decoded ?: ErrorParse(code)
            } else {
                app.network3.ErrorNoBody(code)
            }
        }
        return result
    }
}
