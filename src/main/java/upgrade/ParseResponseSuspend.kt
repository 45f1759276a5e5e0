/*
 * Executes a request and sorts the HTTP response into an ApiResult, or returns null when execute
 * yields no response. Failed responses become ErrorNoBody, ErrorServer or ErrorUnknown; for four
 * client codes they become a decoded ErrorResponse or ErrorParse instead. Successful ones become
 * an empty SuccessResponse for 204 or 205, or a SuccessResponse decoded as UpgradeInfo from the
 * body stream. When there is a response, use closes it on every path.
 */
package upgrade

import json.JsonHolder
import app.model2.UpgradeInfo
import app.network.request.VariantApiRequest
import app.network3.ErrorResponse
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

/** Runs the request and turns the HTTP response into an [ApiResult]. */
class ParseResponseSuspend(private val request: VariantApiRequest) {

    suspend operator fun invoke(): ApiResult? {
        val response = request.execute()
        if (response != null) response.use {
            val failed = HttpResponseUtils.isError(response)
            val code = response.code
            val body = response.body
            val result: ApiResult
            if (failed) {
                if (body == null) {
                    result = ErrorNoBody(code)
                } else if (code != 400 && code != 409 && code != 422 && code != 429) {
                    body.close()
                    result = if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(code) else ErrorUnknown()
                } else {
                    val text = body.string()
                    var error: ApiErrorResponse? = null
                    try {
                        // An empty body skips decoding, leaving error null and so producing
                        // ErrorParse.
                        if (text.length != 0) {
                            error = JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, text)
                        }
                    } catch (e: Exception) {
                        Logger2.d("JsonIO", text, e)
                    }
                    if (error != null) {
                        val data = error.data
                        // Missing data becomes an empty map, so ErrorResponse always gets a
                        // JsonObject.
                        val map = if (data == null) emptyMap() else data
                        result = ErrorResponse(error.code, JsonObject(map), error.message)
                    } else {
                        result = ErrorParse(code)
                    }
                }
            } else {
                if (code == 204 || code == 205) {
                    return SuccessResponse<UpgradeInfo>()
                }
                if (body != null) {
                    val source = body.source()
                    var parsed: SuccessResponse<UpgradeInfo>? = null
                    try {
                        // A body with no bytes leaves parsed null, as a decode failure does, and
                        // yields ErrorParse with the status code.
                        if (!source.exhausted()) {
                            parsed = JsonHolder.json.decodeFromBufferedSource(
                                SuccessResponse.serializer(UpgradeInfo.serializer()).nullable,
                                source
                            )
                        }
                    } catch (e: Exception) {
                        Logger2.d("JsonIO", e.message ?: "", e)
                    } finally { body.close() }
                    result = parsed ?: ErrorParse(code)
                } else {
                    result = ErrorNoBody(code)
                }
            }
            return result
        }
        return null
    }
}
