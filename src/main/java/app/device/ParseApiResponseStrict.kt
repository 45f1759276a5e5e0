/*
 * Maps a VariantApiRequest's response to an ApiResult, or to null when the fetcher returns no
 * response. Failures with a body are split by code: 400, 409, 422 and 429 are decoded as
 * ApiErrorResponse. Other codes of 400 and up give ErrorServer, and anything else gives
 * ErrorUnknown. Successful 204 and 205 give an empty SuccessResponse, while other success codes
 * decode a SuccessResponse<EmptyData> or fall back to ErrorParse or ErrorNoBody.
 */
package app.device

import app.network.request.VariantApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.SuccessResponse
import app.network3.isFailure
import app.stacktrace.Logger2
import json.EmptyData
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

internal class ParseApiResponseStrict(private val fetcher: VariantApiRequest) {
    suspend fun parse(): ApiResult? {
        val response = fetcher.execute() ?: return null
        val isHttpFailure = response.isFailure()
        val httpCode = response.code
        val responseBody = response.body

        if (isHttpFailure) {
            // The null-body check comes before the code switch, so even 429 without a body becomes
            // ErrorNoBody(429).
            if (responseBody == null) {
                return ErrorNoBody(httpCode)
            }

            return when (httpCode) {
                // Because when picks the first match, these codes never reach the 400..499 range
                // below.
                400, 409, 422, 429 -> {
                    val text = responseBody.string()
                    var parsedMessage: ApiErrorResponse? = null
                    // Any decode exception is logged with the raw body text; the null result then
                    // becomes ErrorParse(httpCode).
                    try {
                        if (text.isNotEmpty()) {
                            parsedMessage = JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, text)
                        }
                    } catch (e: Exception) {
                        Logger2.d("JsonIO", text, e)
                    }

                    parsedMessage
                        ?.let { errorResponse ->
                            ErrorResponse(
                                errorResponse.code,
                                JsonObject(errorResponse.data ?: mapOf()),
                                errorResponse.message
                            )
                        }
                        ?: ErrorParse(httpCode)
                }

                in 500..Int.MAX_VALUE -> { responseBody.close(); ErrorServer(httpCode) }
                in 400..499 -> { responseBody.close(); ErrorServer(httpCode) }
                else -> { responseBody.close(); ErrorUnknown() }
            }
        }

        // 204 and 205 give an empty SuccessResponse without reading or closing the body here.
        return if (
            httpCode == 204 ||
            httpCode == 205
        ) {
            SuccessResponse<EmptyData>()
        } else {
            responseBody
                ?.use { body ->
                    val source = body.source()
                    var parsedContent: SuccessResponse<EmptyData>? = null
                    try {
                        // An exhausted source leaves parsedContent null, so an empty 201 body ends
                        // as ErrorParse(201).
                        if (!source.exhausted()) {
                            parsedContent = JsonHolder.json.decodeFromBufferedSource(
                                SuccessResponse.serializer(EmptyData.serializer()).nullable,
                                source
                            )
                        }
                    } catch (e: Exception) {
                        Logger2.d("JsonIO", e.message ?: "", e)
                    }
                    parsedContent ?: ErrorParse(httpCode)
                }
                ?: ErrorNoBody(httpCode)
        }
    }
}
