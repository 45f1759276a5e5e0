/*
 * Executes a device request and maps the response to an ApiResult carrying a DeviceAppResp, which
 * is what FetchResultJob and LoadAppsJob consume. Error bodies are parsed only for 400, 409, 422
 * and 429. For example, a 503 yields ErrorServer(503) without its body being read. A null response
 * stays null here, and FetchResultJob turns it into ErrorNetwork.
 */
package app.selvalor

import app.device.model2.DeviceAppResp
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
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

class ParseResponseJob(private val source: DeviceApiRequest) {
    suspend operator fun invoke() : ApiResult? {
        val response = source.execute() ?: return null
        val isFailure = HttpResponseUtils.isFailure(response)
        val code = response.code
        val responseBody = response.body
        return if (isFailure) {
            when (val error = responseBody) {
                null -> ErrorNoBody(code)
                else -> if (code == 400 || code == 409 || code == 422 || code == 429) {
                    // The body is read fully into a string here, so it can be logged when decoding
                    // fails.
                    val errorBody = error.string()
                    val apiError = try {if (errorBody.isNotEmpty()) JsonHolder.codec.decodeFromString(
                        ApiErrorResponse.serializer().nullable,
                        errorBody
                    ) else null} catch (e: Exception) {Logger2.d("JsonIO", errorBody, e); null}
                    // Both an empty body and an unparseable one end here as ErrorParse with the
                    // HTTP code.
                    if (apiError == null) ErrorParse(code)
                    else {
                        val actualMap = apiError.details ?: emptyMap()
                        // Absent details become an empty JsonObject instead of null.
                        val headerMap = JsonObject(actualMap)
                        ErrorResponse(apiError.code, headerMap, apiError.message)
                    }
                } else if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(code) else ErrorUnknown()
            }
        } else {
            // Responses without content succeed with an empty SuccessResponse and skip decoding.
            if (code == 204 || code == 205) {return SuccessResponse<DeviceAppResp>()}
            when (val body = responseBody) {
                null -> ErrorNoBody(code)
                else -> {
                    val bodySource = body.source()
                    val decoded = try {
                        // An exhausted source decodes to null, which then becomes ErrorParse.
                        if (!bodySource.exhausted())
                            JsonHolder.codec.decodeFromBufferedSource(
                            SuccessResponse.serializer(
                                DeviceAppResp.serializer()
                            ).nullable,
                            bodySource
                        ) else null
                    } catch (e: java.lang.Exception) {Logger2.d("JsonIO", e.message ?: "", e); null
                    } finally { body.close() }
                    // The body has been closed in the finally block whatever the decode outcome; a
                    // null result, whether from decoding or an exception, falls back to
                    // ErrorParse(code).
                    decoded ?: ErrorParse(code)
                }
            }
        }
    }
}
