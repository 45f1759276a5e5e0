/*
 * Executes a report request and sorts the HTTP outcome into an ApiResult. A null from execute
 * yields null, which ResponseFetcher turns into ErrorNetwork. On failure, codes 400, 409, 422 and
 * 429 have their body decoded as ApiErrorResponse, and other failure codes become ErrorServer or
 * ErrorUnknown. Codes 204 and 205 succeed without reading a body. Any other response needs a
 * decodable JSON success body.
 */
package app.events3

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
import app.stacktrace.Logger2
import json.EmptyData
import json.JsonHolder
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

internal class ResponseParser(private val request: ReportRequest) {
    suspend fun parse(): ApiResult? {
        val response = request.execute() ?: return null
        return when {
            response.isFailure -> {
                val responseBody = response.body
                val statusCode = response.code
                // Only the four codes handled below read the body, so for every other failure code
                // the body is closed here unread.
                if (statusCode != 400 && statusCode != 409 && statusCode != 422 && statusCode != 429) responseBody?.close()
                if (responseBody == null) {
                    ErrorNoBody(statusCode)
                } else {
                    when (statusCode) {
                        400, 409, 422, 429 -> {
                            val bodyString = responseBody.string()
                            val errorResponse: ApiErrorResponse? = try {
                                // An empty body skips decoding and falls through to ErrorParse
                                // with the status code.
                                if (bodyString.isNotEmpty()) {
                                    JsonHolder.json.decodeFromString<ApiErrorResponse?>(bodyString)
                                } else null
                            } catch (e: Exception) {
                                val message: String = bodyString
                                Logger2.d("JsonIO", message, e)
                                null
                            }
                            errorResponse?.run {
                                // A missing details value becomes an empty JsonObject.
                                ErrorResponse(code, JsonObject(details.orEmpty()), message)
                            } ?: ErrorParse(statusCode)
                        }

                        else -> when {
                            // Example: 503 and 404 both give ErrorServer with their own code, and
                            // a failure code under 400 gives ErrorUnknown.
                            statusCode >= 500 -> ErrorServer(statusCode)
                            statusCode >= 400 -> ErrorServer(statusCode)
                            else -> ErrorUnknown()
                        }
                    }
                }
            }

            response.code in listOf(204, 205) -> {
                SuccessResponse<EmptyData>()
            }

            else -> {
                val responseBody = response.body
                if (responseBody == null) {
                    ErrorNoBody(response.code)
                } else {
                    val source = responseBody.source()
                    val errorResponse: SuccessResponse<EmptyData>? = try {
                        // An empty body yields ErrorParse, so a 200 with no content counts as
                        // rejected in sendBatch.
                        if (!source.exhausted()) {
                            JsonHolder.json.decodeFromBufferedSource<SuccessResponse<EmptyData>?>(source)
                        } else null
                    } catch (e: Exception) {
                        val message: String = e.message.orEmpty()
                        Logger2.d("JsonIO", message, e)
                        null
                    } finally { responseBody.close() }
                    // Decode failures and empty bodies both end as ErrorParse. The finally block
                    // has already closed the body whether decoding succeeded, failed or was
                    // skipped.
                    errorResponse ?: ErrorParse(response.code)
                }
            }
        }
    }
}
