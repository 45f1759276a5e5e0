/*
 * Fetches the third-party feedback token with one GET request on the IO dispatcher, sorts the
 * response into an ApiResult, and returns the token or an empty string. A missing response becomes
 * ErrorNetwork, HTTP errors become ErrorNoBody, ErrorServer, ErrorResponse, ErrorParse or
 * ErrorUnknown, and a successful body is decoded as a SuccessResponse of FeedbackTokenResp. Every
 * non-success outcome is dropped, so callers cannot tell a failure from an empty token.
 */
package feedback3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.builtins.nullable
import app.network.DeviceApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorServer
import app.network3.ErrorNetwork
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorUnknown
import app.network3.HttpMethod
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import feedback2.FeedbackTokenResp
import json.JsonHolder
import androidx.lifecycle.ViewModel

class FeedbackViewModel : ViewModel() {
    suspend fun fetchToken(): String {
        val request = DeviceApiRequest("/api/v1/tool/feedback_3rd/configure", HttpMethod.GET, 14)
        val data: Any? = withContext(Dispatchers.IO) {
            val result: ApiResult = withContext(Dispatchers.IO) {
                val response = request.execute()
                // A null response means no reply at all, and it falls through to the ErrorNetwork
                // default after this block.
                if (response == null) {
                    null
                } else {
                    val code = response.code
                    val body = response.body
                    if (HttpResponseUtils.isError(response)) {
                        if (body == null) {
                            ErrorNoBody(code)
                        } else if (code != 400 && code != 409 && code != 422 && code != 429) {
                            body.close()
                            if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(code) else ErrorUnknown()
                        } else {
                            // These codes carry a JSON error body
                            val text = body.string()
                            var error: ApiErrorResponse? = null
                            try {
                                // An empty or unparsable body leaves error null, which gives
                                // ErrorParse with the HTTP code.
                                if (text.length != 0) {
                                    error = JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, text)
                                }
                            } catch (e: Exception) {
                                Logger2.log("JsonIO", text, e)
                            }
                            if (error != null) {
                                ErrorResponse(error.code, JsonObject(error.data ?: emptyMap()), error.message)
                            } else {
                                ErrorParse(code)
                            }
                        }
                    } else if (code == 204 || code == 205) {
                        // Codes 204 and 205 are treated as success without reading or decoding any
                        // body.
                        SuccessResponse<FeedbackTokenResp>()
                    } else if (body != null) {
                        val source = body.source()
                        var success: SuccessResponse<FeedbackTokenResp>? = null
                        try {
                            // An exhausted source leaves success null, so an empty 200 body ends
                            // as ErrorParse rather than success.
                            if (!source.exhausted()) {
                                success = JsonHolder.json.decodeFromBufferedSource(
                                    SuccessResponse.serializer(FeedbackTokenResp.serializer()).nullable,
                                    source
                                )
                            }
                        } catch (e: Exception) {
                            Logger2.log("JsonIO", e.message ?: "", e)
                        } finally { body.close() }
                        success ?: ErrorParse(code)
                    } else {
                        ErrorNoBody(code)
                    }
                }
            } ?: ErrorNetwork()
            // Only a success's data passes on, and every error type becomes null here.
            if (result is SuccessResponse<*>) result.data else null
        }
        val token = data as FeedbackTokenResp?
        return token?.token ?: ""
    }
}
