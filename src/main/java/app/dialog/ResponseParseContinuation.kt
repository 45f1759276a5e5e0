/*
 * Runs the request and sorts the response into an error branch or a success branch using
 * HttpResponseUtils.isError. Errors with status 400, 409, 422 or 429 have their body parsed as an
 * ApiErrorResponse. Other error codes only yield a status-based result. On success, 204 and 205
 * give an empty SuccessResponse, and any other code is stream-decoded as
 * SuccessResponse<DeviceData>. Decoding failures are logged under "JsonIO" and end up as
 * ErrorParse with the status code.
 */
package app.dialog

import json.JsonHolder
import app.popup.InvitePopupData as DeviceData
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
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

/**
 * Runs the request and maps the HTTP response to an [ApiResult].
 * Returns null when the request produced no response.
 */
class ResponseParseContinuation(
    val service: DeviceApiRequest,
) {
    suspend fun invokeSuspend(): Any? {
        val resp = service.execute() ?: return null
        val isError = HttpResponseUtils.isError(resp)
        val code = resp.code
        val body = resp.body
        val result: ApiResult
        if (isError) {
            if (body == null) {
                result = ErrorNoBody(code)
            } else if (code != 400 && code != 409 && code != 422 && code != 429) {
                // This body is never read, so it is closed here to release the connection.
                body.close()
                // Any code of 400 or more, e.g. 404 or 503, becomes ErrorServer. A code below 400
                // that was still flagged as an error becomes ErrorUnknown.
                result = if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(code) else ErrorUnknown()
            } else {
                // These status codes carry an error description in the body
                val errorBody = body.string()
                var apiErr: ApiErrorResponse? = null
                try {
                    // An empty body skips decoding, which leaves apiErr null and yields
                    // ErrorParse.
                    if (errorBody.length != 0) {
                        // The nullable serializer lets a literal JSON null decode to null, which
                        // also ends in ErrorParse rather than an exception.
                        apiErr = JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, errorBody)
                    }
                } catch (e: Exception) {
                    Logger2.error("JsonIO", errorBody, e)
                }
                result = if (apiErr != null) {
                    ErrorResponse(
                        apiErr.code, JsonObject(apiErr.details ?: emptyMap()), apiErr.message
                    )
                } else {
                    ErrorParse(code)
                }
            }
        } else {
            // These codes return before the body is touched.
            if (code == 204 || code == 205) {
                return SuccessResponse<DeviceData>()
            }
            if (body != null) {
                val source = body.source()
                var string: SuccessResponse<DeviceData>? = null
                try {
                    // An exhausted source leaves the result null, so an empty success body maps to
                    // ErrorParse.
                    if (!source.exhausted()) {
                        string = JsonHolder.json.decodeFromBufferedSource(
                            SuccessResponse.serializer(DeviceData.serializer()).nullable, source
                        )
                    }
                } catch (e: Exception) {
                    Logger2.error("JsonIO", e.message ?: "", e)
                } finally {
                    // The finally block closes the body on success, on an empty source and on a
                    // decode failure alike.
                    body.close()
                }
                result = string ?: ErrorParse(code)
            } else {
                result = ErrorNoBody(code)
            }
        }
        return result
    }
}
