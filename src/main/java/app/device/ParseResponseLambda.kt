/*
 * Executes a DeviceApiRequest and maps the HTTP reply to an ApiResult. On success this is a
 * SuccessResponse wrapping the grouped devices (MyGroupDevicesResp); otherwise it is an error type
 * picked from the status code. A missing response returns null, which fetchResponseLambda turns
 * into ErrorNetwork.
 */
package app.device

import app.device.model2.MyGroupDevicesResp
import app.stacktrace.Logger2 as Logger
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
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import java.net.HttpURLConnection

/**
 * 解析Response
 */
internal suspend fun DeviceApiRequest.parseResponseLambda(): ApiResult? {
    val resp = this.execute() ?: return null
    val failure = HttpResponseUtils.isFailure(resp)
    val httpCode = resp.code
    val body = resp.body
    // For a failure without a body, the result is ErrorNoBody with the status. For failure
    // statuses under 400, it is ErrorUnknown.
    if (failure) {
        if (body == null) {
            return ErrorNoBody(httpCode)
        }
        return when (httpCode) {
            HttpURLConnection.HTTP_BAD_REQUEST,
            HttpURLConnection.HTTP_CONFLICT,
            422,
            429 -> {
                // For 400, 409, 422 and 429, the body is read as text and decoded as
                // ApiErrorResponse. Missing error data becomes an empty JsonObject, and text that
                // is empty or won't decode gives ErrorParse; for example, a 409 with an empty body
                // gives ErrorParse(409).
                val raw = body.string()
                var err: ApiErrorResponse? = null
                try {
                    if (raw.isNotEmpty()) {
                        err = JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, raw)
                    }
                } catch (e: Exception) {
                    Logger.d("JsonIO", raw, e)
                }
                if (err != null) {
                    ErrorResponse(err.code, JsonObject(err.data ?: emptyMap()), err.message)
                } else {
                    ErrorParse(httpCode)
                }
            }
            in HttpURLConnection.HTTP_INTERNAL_ERROR..Int.MAX_VALUE -> { body.close(); ErrorServer(httpCode) }
            in HttpURLConnection.HTTP_BAD_REQUEST..499 -> { body.close(); ErrorServer(httpCode) }
            else -> ErrorUnknown()
        }
    } else {
        // 204 and 205 return an empty success before the body is checked.
        if (httpCode == HttpURLConnection.HTTP_NO_CONTENT || httpCode == HttpURLConnection.HTTP_RESET) {
            return SuccessResponse<MyGroupDevicesResp>()
        }
        if (body == null) {
            return ErrorNoBody(httpCode)
        }
        val source = body.source()
        var success: SuccessResponse<MyGroupDevicesResp>? = null
        try {
            // When the stream is already exhausted, decoding is skipped and the result ends as
            // ErrorParse.
            if (!source.exhausted()) {
                success = JsonHolder.json.decodeFromBufferedSource(
                    SuccessResponse.serializer(MyGroupDevicesResp.serializer()).nullable,
                    source
                )
            }
        } catch (e: Exception) {
            Logger.d("JsonIO", e.message ?: "", e)
        } finally {
            // The body's source is closed in finally on every path after decoding starts.
            source.close()
        }
        return success ?: ErrorParse(httpCode)
    }
}
