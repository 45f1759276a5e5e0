/*
 * Executes a DeviceApiRequest and turns the HTTP reply into an ApiResult. The result is either a
 * SuccessResponse holding the device list or an error type chosen by status code and body content.
 * A missing response passes through as null, which fetchDeviceLambda maps to ErrorNetwork. A
 * decoding failure is only logged, and the error type then carries the HTTP status.
 */
package app.device

import app.device.model2.MyDevicesResp as DeviceListResp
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
internal suspend fun DeviceApiRequest.parseDeviceResponseLambda(): ApiResult? {
    // The reply is sorted by HttpResponseUtils.isFailure before the body is looked at. A failure
    // with no body gives ErrorNoBody with the status.
    val resp = this.execute() ?: return null
    val failure = HttpResponseUtils.isFailure(resp)
    val httpCode = resp.code
    val body = resp.body
    if (failure) {
        if (body == null) {
            return ErrorNoBody(httpCode)
        }
        // Statuses 400, 409, 422 and 429 carry a JSON error body. Failure codes below 400 fall
        // through to ErrorUnknown.
        return when (httpCode) {
            HttpURLConnection.HTTP_BAD_REQUEST,
            HttpURLConnection.HTTP_CONFLICT,
            422,
            429 -> {
                // The whole body is read as text. An empty or undecodable text gives ErrorParse;
                // for example, a 429 with an empty body yields ErrorParse(429).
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
            in HttpURLConnection.HTTP_INTERNAL_ERROR..Int.MAX_VALUE -> {
                body.close()
                ErrorServer(httpCode)
            }
            in HttpURLConnection.HTTP_BAD_REQUEST..499 -> {
                // Only 4xx codes not listed above reach this branch, such as 401, 403 or 404. Like
                // 5xx codes, they yield ErrorServer.
                body.close()
                ErrorServer(httpCode)
            }
            else -> ErrorUnknown()
        }
    } else {
        // 204 and 205 count as success without data, and the body is never read.
        if (httpCode == HttpURLConnection.HTTP_NO_CONTENT || httpCode == HttpURLConnection.HTTP_RESET) {
            return SuccessResponse<DeviceListResp>()
        }
        if (body == null) {
            return ErrorNoBody(httpCode)
        }
        val source = body.source()
        var success: SuccessResponse<DeviceListResp>? = null
        try {
            // An empty body leaves success null, so the result becomes ErrorParse with the status,
            // just as after a logged decoding exception.
            if (!source.exhausted()) {
                success = JsonHolder.json.decodeFromBufferedSource(
                    SuccessResponse.serializer(DeviceListResp.serializer()).nullable,
                    source
                )
            }
        } catch (e: Exception) {
            Logger.d("JsonIO", e.message ?: "", e)
        } finally {
            // The body is closed in finally, so it is released whether decoding succeeded, threw
            // or was skipped.
            body.close()
        }
        return success ?: ErrorParse(httpCode)
    }
}
