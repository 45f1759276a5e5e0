/*
 * Executes a request, classifies the HTTP response with isFailure, and decodes the body into an
 * ApiResult subtype; it returns null only when execute yields no response. Failure bodies are read
 * as strings and decoded as ApiErrorResponse, but only for four status codes. Success bodies are
 * streamed from the body source into SuccessResponse<EmptyData>. Decode errors are logged under
 * the tag JsonIO and reported as ErrorParse with the status code.
 */
package account.ui

import kotlinx.serialization.json.okio.decodeFromBufferedSource
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import json.EmptyData
import json.JsonHolder
import app.stacktrace.Logger2 as Logger
import app.request.ActionRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.network3.execute

/**
 * 发送 [ActionRequest] 并把响应映射为 [ApiResult]，无响应时返回 null。
 *
 * - 出错且无响应体 → [ErrorNoBody]
 * - 400 / 409 / 422 / 429 → 解析出的 [ErrorResponse]，解析失败 → [ErrorParse]
 * - 其他错误 → 400 及以上为 [ErrorServer]，否则 [ErrorUnknown]
 * - 204 / 205 → 无 payload 的 [SuccessResponse]
 * - 成功 → 解析出的 [SuccessResponse]，解析失败 → [ErrorParse]
 */
suspend fun ActionRequest.toApiResult(): ApiResult? {
    // A null response short-circuits to null, which apiCall turns into ErrorNetwork.
    val response = this.execute() ?: return null
    val isError = HttpResponseUtils.isFailure(response)
    val code = response.code
    val rawBody = response.body

    if (isError) {
        if (rawBody == null) {
            return ErrorNoBody(code)
        }
        if (code != 400 && code != 409 && code != 422 && code != 429) {
            // The body is closed unread on this path. For example, 503 and 404 both give
            // ErrorServer, while a failure code below 400 gives ErrorUnknown.
            rawBody.close()
            return if (code >= 500) ErrorServer(code)
            else if (code >= 400) ErrorServer(code)
            else ErrorUnknown()
        }
        val bodyString = rawBody.string()

        val errorPayload: ApiErrorResponse? = try {
            // An empty body and a literal JSON null both leave errorPayload null, which yields
            // ErrorParse.
            if (bodyString.length != 0) {
                JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, bodyString)
            } else null
        } catch (e: Exception) {
            Logger.e("JsonIO", bodyString, e)
            null
        }

        return if (errorPayload != null) {
            ErrorResponse(
                errorPayload.code,
                JsonObject(errorPayload.data ?: emptyMap()),
                errorPayload.message,
            )
        } else {
            ErrorParse(code)
        }
    }

    if (code == 204 || code == 205) {
        return SuccessResponse<EmptyData>()
    }

    val body = rawBody ?: return ErrorNoBody(code)

    val source = body.source()
    val payload: SuccessResponse<EmptyData>? = try {
        if (!source.exhausted()) {
            JsonHolder.json.decodeFromBufferedSource(SuccessResponse.serializer(EmptyData.serializer()).nullable, source)
        } else null
    } catch (e: Exception) {
        Logger.e("JsonIO", e.message ?: "", e)
        null
    } finally {
        // The source is closed in finally, so it is released whether decoding succeeds, returns
        // null or throws.
        source.close()
    }
    return payload ?: ErrorParse(code)
}
