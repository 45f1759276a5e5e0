/*
 * Turns one executed ApiRequest into an ApiResult, or into null when execute() gives no response
 * at all. A failed response with status 400, 409, 422 or 429 has its body decoded as
 * ApiErrorResponse and becomes ErrorResponse. Other failures close the body and map to ErrorServer
 * or ErrorUnknown. A success other than 204/205 is decoded from the body stream as
 * SuccessResponse<EmptyData>, and an empty or undecodable body becomes ErrorParse with the HTTP
 * status.
 */
package app.obnodex.boot

import api.request.ApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import json.EmptyData
import json.JsonHolder
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

class ApiResponseMapper(private val request: ApiRequest) {

    suspend fun map(): ApiResult? {
        // Returning null rather than an error object lets ApiResultFetcher tell "no response"
        // apart from any HTTP outcome.
        val response = request.execute() ?: return null

        val statusCode = response.code
        val body = response.body

        return if (HttpResponseUtils.isFailure(response)) {
            if (body == null) {
                ErrorNoBody(code = statusCode)
            } else {
                when (statusCode) {
                    400,
                    409,
                    422,
                    429,
                        -> {
                        // The whole body is read into one string so that the raw text can be
                        // logged if decoding fails.
                        val bytes = body.string()

                        val errResp: ApiErrorResponse? = try {
                            // An empty body skips the decoder and ends as ErrorParse with the HTTP
                            // status.
                            if (bytes.isNotEmpty()) {
                                JsonHolder.json.decodeFromString<ApiErrorResponse?>(bytes)
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            Logger2.d("JsonIO", bytes, e)
                            null
                        }

                        if (errResp != null) {
                            // Missing details become an empty JsonObject, so this ErrorResponse
                            // gets a non-null response object.
                            val commonHeaders = errResp.details ?: emptyMap()
                            ErrorResponse(
                                code = errResp.code,
                                response = JsonObject(commonHeaders),
                                msg = errResp.message
                            )
                        } else {
                            // Reached when the body was empty, decoded to null or threw; the code
                            // is the HTTP status, not a server-sent code.
                            ErrorParse(code = statusCode)
                        }
                    }
                    else -> {
                        // These statuses get no parsing, so the body is closed at once. For
                        // example, 503 gives ErrorServer(503), 404 gives ErrorServer(404), and a
                        // failure below 400 gives ErrorUnknown.
                        body.close()
                        if (statusCode >= 500) {
                            ErrorServer(code = statusCode)
                        } else if (statusCode >= 400) {
                            ErrorServer(code = statusCode)
                        } else {
                            ErrorUnknown()
                        }
                    }
                }

            }

        } else {
            // 204 No Content / 205 Reset Content carry no body to parse
            if (statusCode == 204 || statusCode == 205) {
                SuccessResponse<EmptyData>()
            } else {
                if (body != null) {
                    val source = body.source()
                    val successResp: SuccessResponse<EmptyData>? = try {
                        // exhausted() tells an empty stream apart before decoding, and an empty
                        // stream ends as ErrorParse.
                        if (!source.exhausted()) {
                            JsonHolder.json.decodeFromBufferedSource<SuccessResponse<EmptyData>?>(source)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        Logger2.d("JsonIO", e.message ?: "", e)
                        null
                    }

                    // The close comes after the try, which has already caught any decoding
                    // exception, so the body is released whether or not decoding worked.
                    body.close()
                    successResp ?: ErrorParse(code = statusCode)

                } else {
                    ErrorNoBody(code = statusCode)
                }
            }
        }
    }

}
