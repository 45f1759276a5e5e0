/*
 * Turns one executed DeviceApiRequest into an ApiResult, or into null when there is no response.
 * The status rules match ApiResponseMapper, but success bodies are decoded as
 * SuccessResponse<JsonObject>, which keeps arbitrary payloads such as the UI switch data.
 * ResultDataFetcher is the caller that unwraps them.
 */
package app.obnodex.boot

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
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

class ResponseToResult(private val request: DeviceApiRequest) {

    suspend fun map(): ApiResult? {
        // Null here is what ResultDataFetcher turns into ErrorNetwork.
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
                        // The body text is kept so it can be logged when the error JSON cannot be
                        // decoded.
                        val bytes = body.string()

                        val errResp: ApiErrorResponse? = try {
                            // An empty error body skips decoding and becomes ErrorParse with the
                            // HTTP status.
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
                            // A null details map becomes an empty JsonObject in the ErrorResponse.
                            val commonHeaders = errResp.details ?: emptyMap()
                            ErrorResponse(
                                code = errResp.code,
                                response = JsonObject(commonHeaders),
                                msg = errResp.message
                            )
                        } else {
                            // The HTTP status is used here because no server error code could be
                            // read.
                            ErrorParse(code = statusCode)
                        }
                    }
                    else -> {
                        // For example, 500 gives ErrorServer(500) and 403 gives ErrorServer(403);
                        // a failure below 400 gives ErrorUnknown.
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
                // No body is read for 204/205, so this response carries no decoded data.
                SuccessResponse<JsonObject>()
            } else {
                if (body != null) {
                    val source = body.source()
                    val successResp: SuccessResponse<JsonObject>? = try {
                        // An empty stream gives null, which ends as ErrorParse below.
                        if (!source.exhausted()) {
                            JsonHolder.json.decodeFromBufferedSource<SuccessResponse<JsonObject>?>(source)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        Logger2.d("JsonIO", e.message ?: "", e)
                        null
                    } finally {
                        // finally closes the body on every exit from the try, including throwables
                        // that the catch does not handle.
                        body.close()
                    }

                    // The result is null both after a decode failure and for an empty body; either
                    // way it becomes ErrorParse with the HTTP status.
                    successResp ?: ErrorParse(code = statusCode)

                } else {
                    ErrorNoBody(code = statusCode)
                }
            }
        }
    }

}
