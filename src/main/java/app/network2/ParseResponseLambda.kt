/*
 * Executes a VariantApiRequest and turns the OkHttp response into an ApiResult. Successes become
 * SuccessResponse with EmptyData. Failures become ErrorNoBody, ErrorParse, ErrorResponse,
 * ErrorServer or ErrorUnknown, depending on the status code and the body. A null response from
 * execute yields null rather than an ApiResult.
 */
package app.network2

import json.EmptyData
import json.JsonHolder
import app.network.request.VariantApiRequest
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
import app.stacktrace.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import okhttp3.Response

class ParseResponseLambda(private val request: VariantApiRequest) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        val response: Response? = request.execute()
        var apiResult: ApiResult? = null
        if (response == null) {
            return null
        }
        if (!HttpResponseUtils.isFailure(response)) {
            val code = response.code
            // 204 and 205 carry no content, so the body is closed unread and an empty
            // SuccessResponse is returned.
            if (code == 204 || code == 205) {
                response.body?.close()
                return SuccessResponse<EmptyData>()
            }
            val body = response.body
            if (body != null) {
                var successResponse: SuccessResponse<EmptyData>? = null
                val responseStream = body.source()
                try {
                    // An empty body leaves successResponse null. It then falls through to
                    // ErrorParse below, as does a body that decodes to JSON null or throws.
                    if (!responseStream.exhausted()) {
                        successResponse = JsonHolder.json.decodeFromBufferedSource(
                            SuccessResponse.serializer(EmptyData.serializer()).nullable,
                            responseStream
                        )
                    }
                    apiResult = successResponse
                } catch (exception: Exception) {
                    Logger2.d("JsonIO", exception.message.orEmpty(), exception)
                } finally {
                    body.close()
                }
                if (apiResult == null) {
                    apiResult = ErrorParse(code)
                }
            } else {
                apiResult = ErrorNoBody(code)
            }
        } else {
            val code = response.code
            val body = response.body
            if (body == null) {
                apiResult = ErrorNoBody(code)
            } else if (code == 400 || code == 409 || code == 422 || code == 429) {
                val raw = body.string()
                val errorBody = try {
                    if (raw.length != 0) {
                        JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, raw)
                    } else {
                        null
                    }
                } catch (exception: Exception) {
                    Logger2.d("JsonIO", raw, exception)
                    null
                }
                apiResult = if (errorBody == null) {
                    ErrorParse(code)
                } else {
                    // Missing details become an empty JsonObject, so ErrorResponse always receives
                    // extras.
                    val extras = errorBody.details ?: emptyMap()
                    ErrorResponse(errorBody.code, JsonObject(extras), errorBody.message)
                }
            } else {
                // Other failure codes never read the body, so it is closed here before the code is
                // mapped.
                body.close()
                apiResult = when {
                    code >= 500 -> ErrorServer(code)
                    code >= 400 -> ErrorServer(code)
                    else -> ErrorUnknown()
                }
            }
        }
        return apiResult
    }
}
