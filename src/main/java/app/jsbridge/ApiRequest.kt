/*
 * Runs one HTTP call on the IO dispatcher and turns its outcome into a single ApiResult. A null
 * response becomes ErrorNetwork. A failing status becomes ErrorNoBody, ErrorServer or
 * ErrorUnknown, except that 400, 409, 422 and 429 become an ErrorResponse decoded from the body. A
 * successful status is decoded as a SuccessResponse holding a list of strings. Decode failures are
 * logged and reported as ErrorParse.
 */
package app.jsbridge

import app.network3.ApiResult
import app.network3.SuccessResponse
import app.network3.ErrorResponse
import app.network3.ErrorNoBody
import app.network3.ApiErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorNetwork
import app.network3.ErrorParse
import app.network3.ErrorUnknown
import app.network3.isFailure
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import app.network3.DataProvider as ApiCall

/**
 * Runs the call and maps the HTTP response to an [ApiResult].
 * A missing response yields [NoResponse].
 */
@OptIn(ExperimentalSerializationApi::class)
suspend fun requestApi(call: ApiCall): ApiResult = withContext(Dispatchers.IO) {
    // The inner scope yields null only when execute returns no response, and the elvis at the end
    // maps that null to ErrorNetwork.
    coroutineScope<ApiResult?> {
        val response = call.execute() ?: return@coroutineScope null
        val code = response.code
        val body = response.body
        if (response.isFailure) {
            if (body == null) {
                ErrorNoBody(code)
            } else if (code != 400 && code != 409 && code != 422 && code != 429) {
                // These failing statuses are never read, so the body is closed here. For example,
                // 404 gives ErrorServer(404), and a failing code below 400 gives ErrorUnknown.
                body.close()
                if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(code) else ErrorUnknown()
            } else {
                // These status codes carry a structured error body
                val text = body.string()
                val errorBody = try {
                    if (text.isNotEmpty()) {
                        // Empty text, or text that decodes to JSON null, leaves errorBody null and
                        // falls through to ErrorParse(code).
                        JsonHolder.codec.decodeFromString(ApiErrorResponse.serializer().nullable, text)
                    } else null
                } catch (e: Exception) {
                    Logger2.d("JsonIO", text, e)
                    null
                }
                if (errorBody != null) {
                    // A missing data map becomes an empty JsonObject, so ErrorResponse always
                    // receives an object.
                    ErrorResponse(errorBody.code, JsonObject(errorBody.data ?: emptyMap()), errorBody.message)
                } else {
                    ErrorParse(code)
                }
            }
        } else {
            // Statuses 204 and 205 carry no content, so they succeed with an empty SuccessResponse
            // before the body is touched.
            if (code == 204 || code == 205) {
                return@coroutineScope SuccessResponse<List<String>>()
            }
            if (body != null) {
                val source = body.source()
                val result = try {
                    if (!source.exhausted()) {
                        JsonHolder.codec.decodeFromBufferedSource(
                            SuccessResponse.serializer(ListSerializer(String.serializer())).nullable,
                            source
                        )
                    } else null
                } catch (e: Exception) {
                    Logger2.d("JsonIO", e.message ?: "", e)
                    null
                } finally {
                    // The source is closed whether decoding succeeds, throws or is skipped because
                    // the body is empty.
                    source.close()
                }
                result ?: ErrorParse(code)
            } else {
                ErrorNoBody(code)
            }
        }
    } ?: ErrorNetwork()
}
