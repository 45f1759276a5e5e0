/*
 * Executes one request and sorts the OkHttp response into an ApiResult: failures become error
 * types by status code and body, empty successes become a bare SuccessResponse, and other
 * successes are stream-decoded as a game detail payload. Null is returned only when execute yields
 * no response.
 */
package app.cloud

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
import cloud.dto.GameDetailResponse
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import okhttp3.Response

class ResponseParser(private val request: DeviceApiRequest) {

    suspend fun parse(): ApiResult? {
        val response = request.execute() as Response? ?: return null
        val isFailure = HttpResponseUtils.isFailure(response)
        val code = response.code
        val body = response.body

        if (isFailure) {
            if (body == null) {
                return ErrorNoBody(code)
            }
            // Only these four codes have their body parsed as ApiErrorResponse: an empty or
            // undecodable body gives ErrorParse with the HTTP code, and a decoded one gives
            // ErrorResponse with the body's code, message and details, empty when absent.
            if (code == 400 || code == 409 || code == 422 || code == 429) {
                val bodyStr = body.string()
                var errorBody: ApiErrorResponse? = null
                try {
                    if (bodyStr.isNotEmpty()) {
                        val serializer = ApiErrorResponse.serializer().nullable
                        errorBody = JsonHolder.json.decodeFromString(serializer, bodyStr)
                    }
                } catch (e: Exception) {
                    Logger2.d("JsonIO", bodyStr, e)
                }
                return if (errorBody != null) {
                    ErrorResponse(
                        errorBody.code,
                        JsonObject(errorBody.details ?: emptyMap()),
                        errorBody.message
                    )
                } else {
                    ErrorParse(code)
                }
            }
            body.close()
            // Any other failing code reaches here with its body closed: 404 or 503 both give
            // ErrorServer with that code, while a 1xx or 3xx code such as 304 gives ErrorUnknown.
            return if (code >= 500) {
                ErrorServer(code)
            } else if (code >= 400) {
                ErrorServer(code)
            } else {
                ErrorUnknown()
            }
        }

        if (code == 204 || code == 205) {
            return SuccessResponse<Nothing>()
        }

        if (body != null) {
            val source = body.source()
            var result: SuccessResponse<GameDetailResponse>? = null
            try {
                // An empty body, a JSON null or a decode error all leave result null and end as
                // ErrorParse; the finally block closes the body on every path.
                if (!source.exhausted()) {
                    val serializer = SuccessResponse.serializer(GameDetailResponse.serializer()).nullable
                    result = JsonHolder.json.decodeFromBufferedSource(serializer, source)
                }
            } catch (e: Exception) {
                Logger2.d("JsonIO", e.message ?: "", e)
            } finally {
                body.close()
            }
            return result ?: ErrorParse(code)
        }
        return ErrorNoBody(code)
    }
}
