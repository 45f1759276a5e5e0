/*
 * Turns the HTTP response of a VariantApiRequest into an ApiResult. A success body is decoded as
 * SuccessResponse<EmptyData>. The error codes 400, 409, 422 and 429 get their JSON error body
 * decoded into ErrorResponse. Every other failure maps to ErrorServer, ErrorNoBody or
 * ErrorUnknown. A null response from execute gives null.
 */
package app.config2

import json.EmptyData
import json.JsonHolder
import app.network.request.VariantApiRequest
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
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

internal object ErrorResponseConverter {
    /**
     * 将API请求转换为ApiResult
     */
    suspend fun convert(request: VariantApiRequest): ApiResult? {
        val response = request.execute() ?: return null
        val isFailure = HttpResponseUtils.isFailure(response)
        val code = response.code
        val body = response.body
        return if (isFailure) {
            if (body == null) {
                ErrorNoBody(code)
            } else if (code == 400 || code == 409 || code == 422 || code == 429) {
                // OkHttp's string() reads the whole body and closes it, so this branch needs no
                // explicit close.
                val text = body.string()
                val error = try {
                    if (text.length == 0) {
                        null
                    } else {
                        JsonHolder.json.decodeFromString<ApiErrorResponse?>(text)
                    }
                } catch (e: Exception) {
                    Logger2.error("JsonIO", text, e)
                    null
                }
                if (error != null) {
                    // A missing data field becomes an empty JsonObject.
                    ErrorResponse(error.code, JsonObject(error.data ?: emptyMap()), error.message)
                } else {
                    ErrorParse(code)
                }
            } else if (code >= 500) {
                body.close()
                ErrorServer(code)
            } else if (code >= 400) {
                // 4xx codes not handled above give the same ErrorServer as 5xx codes.
                body.close()
                ErrorServer(code)
            } else {
                // This is reached for a failure with a code below 400.
                body.close()
                ErrorUnknown()
            }
        } else {
            when (code) {
                // 204 and 205 carry no content, so success is returned without reading the body.
                204 -> SuccessResponse<EmptyData>()
                205 -> SuccessResponse<EmptyData>()
                else -> if (body != null) {
                    val source = body.source()
                    val result = try {
                        // An empty body gives ErrorParse(code) rather than a success.
                        if (source.exhausted()) {
                            null
                        } else {
                            JsonHolder.json.decodeFromBufferedSource<SuccessResponse<EmptyData>?>(source)
                        }
                    } catch (e: Exception) {
                        Logger2.error("JsonIO", e.message ?: "", e)
                        null
                    } finally { body.close() }
                    result ?: ErrorParse(code)
                } else {
                    ErrorNoBody(code)
                }
            }
        }
    }
}
