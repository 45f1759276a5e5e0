/*
 * Turns the HTTP response of an ApiRequest into an ApiResult, decoding a success body as
 * SuccessResponse<JsonObject>. A null response from execute gives null, which ConfigFetcher maps
 * to ErrorNetwork.
 */
package app.config2

import json.JsonHolder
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
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

/**
 * 用于处理ApiRequest到ApiResult的转换
 */
internal object ResponseConverter {
    /**
     * 将request的响应转换为ApiResult
     */
    suspend fun convert(request: ApiRequest): ApiResult? {
        // The null from a failed execute is passed through for the caller to interpret.
        val response = request.execute() ?: return null
        val isFailure = HttpResponseUtils.isFailure(response)
        val code = response.code
        val body = response.body
        return if (isFailure) {
            if (body == null) {
                ErrorNoBody(code)
            } else if (code != 400 && code != 409 && code != 422 && code != 429) {
                body.close()
                if (code >= 500) {
                    ErrorServer(code)
                } else if (code >= 400) {
                    ErrorServer(code)
                } else {
                    // This is reached for a failure with a code below 400.
                    ErrorUnknown()
                }
            } else {
                // string() consumes and closes the body. If the text is empty or fails to decode,
                // the error is logged and ErrorParse is returned.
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
                    // A missing data field becomes an empty JsonObject, so ErrorResponse always
                    // has an object.
                    ErrorResponse(error.code, JsonObject(error.data ?: emptyMap()), error.message)
                } else {
                    ErrorParse(code)
                }
            }
        } else if (code == 204) {
            // 204 and 205 give an empty success without touching the body.
            SuccessResponse<JsonObject>()
        } else if (code == 205) {
            SuccessResponse<JsonObject>()
        } else {
            if (body != null) {
                val source = body.source()
                val result = try {
                    // An exhausted source counts as a parse failure, not an empty success.
                    if (source.exhausted()) {
                        null
                    } else {
                        JsonHolder.json.decodeFromBufferedSource<SuccessResponse<JsonObject>?>(source)
                    }
                } catch (e: Exception) {
                    Logger2.error("JsonIO", e.message ?: "", e)
                    null
                } finally {
                    // Closing in finally releases the connection even when decoding throws.
                    body.close()
                }
                result ?: ErrorParse(code)
            } else {
                ErrorNoBody(code)
            }
        }
    }
}
