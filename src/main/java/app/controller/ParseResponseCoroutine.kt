/*
 * Executes an action request and maps the HTTP response to an ApiResult. A null response returns
 * null. Otherwise, use() closes the response after a branch picks the result: failures become
 * error results by status code and body, and successes are decoded as SuccessResponse<RoomConfig>.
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
import app.request.ActionRequest
import app.room.RoomConfig
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import okhttp3.Response

suspend fun ActionRequest.parseResponseCoroutine(): ApiResult? {
    val response: Response = this.execute() ?: return null
    // Status and body are read first so both branches can choose by code. For example, 409 with a
    // JSON error body becomes ErrorResponse, and 503 becomes ErrorServer.
    val responseError = HttpResponseUtils.isFailure(response)
    val httpC = response.code
    val bodyC = response.body
    return response.use {
        if (responseError) {
        if (bodyC != null) {
            // Only these four client codes are read for a structured error body. A blank body or
            // bad JSON falls back to ErrorParse, which carries the HTTP code.
            when(httpC) {
                400,
                409,
                422,
                429 -> {
                    val bodyStr = bodyC.string()
                    // Try reading the error description from the body
                    val resolved: ApiErrorResponse? = try {
                        if (bodyStr.isNotEmpty()) {
                            JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, bodyStr)
                        } else null
                    } catch (e: Exception) {
                        Logger2.logE("JsonIO", bodyStr, e)
                        null
                    }
                    if (resolved != null) {
                        ErrorResponse(
                            resolved.code,
                            response = JsonObject(resolved.details ?: mapOf()),
                            resolved.message
                        )
                    } else ErrorParse(httpC)
                }
                else -> {
                    // Other failure codes give ErrorServer with the code, and a code below 400
                    // gives ErrorUnknown.
                    when {
                        httpC >= 500 -> ErrorServer(httpC)
                        httpC >= 400 -> ErrorServer(httpC)
                        else -> ErrorUnknown()
                    }
                }
            }
        } else ErrorNoBody(httpC)
    } else {
        when(httpC) {
            // 204 and 205 return an empty SuccessResponse without reading the body.
            204,
            205 -> SuccessResponse<RoomConfig>()
            else -> {
                if (bodyC != null) {
                    // Response with body
                    val logContent = bodyC.source()

                    // Try reading response body
                    val jsonResult: SuccessResponse<RoomConfig>? = try {
                        // An empty body stream and a decode error both give ErrorParse. Decode
                        // errors are logged first.
                        if (!logContent.exhausted()) {
                            JsonHolder.json.decodeFromBufferedSource(
                                SuccessResponse.serializer(RoomConfig.serializer()).nullable,
                                logContent
                            )
                        } else null
                    } catch (e: Exception) {
                        Logger2.logE("JsonIO", e.message ?: "", e)
                        null
                    }
                    jsonResult ?: ErrorParse(httpC)
                } else ErrorNoBody(httpC)
            }
        }
    }
    }
}
