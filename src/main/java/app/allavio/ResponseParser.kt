/*
 * Maps an executed CloudRequest to one ApiResult subtype. Failures are split by whether a body
 * exists and by status code, and successes by status code and whether the body decodes as
 * SuccessResponse<EmptyData>. Decoding uses JsonHolder.json with nullable serializers. A decode
 * error is logged under the JsonIO tag and becomes ErrorParse instead of being thrown.
 */
package app.allavio

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import kotlinx.serialization.builtins.nullable
import api.CloudRequest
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
import json.EmptyData
import json.JsonHolder

/**
 * Maps the HTTP response of [request] to an [ApiResult]; null when no response arrived.
 */
internal suspend fun parseResponse(request: CloudRequest): ApiResult? {
    // A null response returns null, which fetchResponse turns into ErrorNetwork.
    val httpResponse = request.execute() as okhttp3.Response? ?: return null
    val statusCode = httpResponse.code
    val responseBody = httpResponse.body
    return if (HttpResponseUtils.isFailure(httpResponse)) {
        if (responseBody == null) {
            ErrorNoBody(statusCode)
        } else if (statusCode == 400 || statusCode == 409 || statusCode == 422 || statusCode == 429) {
            // string() reads the whole body and closes it, so this branch needs no explicit close.
            val rawBodyJson = responseBody.string()
            val errorBody: ApiErrorResponse? = try {
                // An empty body, a decode exception or a JSON null all leave errorBody null, which
                // then becomes ErrorParse with the status code.
                if (rawBodyJson.isEmpty()) {
                    null
                } else {
                    val serializer = ApiErrorResponse.serializer()
                    JsonHolder.json.decodeFromString(serializer.nullable, rawBodyJson)
                }
            } catch (e: Exception) {
                Logger2.d("JsonIO", rawBodyJson, e)
                null
            }
            if (errorBody == null) {
                ErrorParse(statusCode)
            } else {
                // A missing data map becomes an empty JsonObject, so ErrorResponse always receives
                // an object.
                val headers = errorBody.data ?: emptyMap()
                ErrorResponse(errorBody.code, JsonObject(headers), errorBody.message)
            }
        } else if (statusCode >= 500) {
            // Bodies that are never read are closed explicitly so the response is released.
            responseBody.close()
            ErrorServer(statusCode)
        } else if (statusCode >= 400) {
            responseBody.close()
            ErrorServer(statusCode)
        } else {
            // Any failure status below 400 ends here as ErrorUnknown.
            responseBody.close()
            ErrorUnknown()
        }
    } else if (statusCode == 204 || statusCode == 205) {
        // 204 and 205 carry no content, so success is returned without reading the body.
        SuccessResponse<EmptyData>()
    } else if (responseBody != null) {
        val responseJsonStream = responseBody.source()
        val command: SuccessResponse<EmptyData>? = try {
            // An exhausted stream or a decode exception gives null, which then becomes ErrorParse
            // with the status code.
            if (responseJsonStream.exhausted()) {
                null
            } else {
                val serializer = SuccessResponse.serializer(EmptyData.serializer())
                JsonHolder.json.decodeFromBufferedSource(
                    serializer.nullable,
                    responseJsonStream
                )
            }
        } catch (e: Exception) {
            val errorMessage = e.message ?: ""
            Logger2.d("JsonIO", errorMessage, e)
            null
        } finally {
            // In finally so the source is closed whether decoding returned or threw.
            responseJsonStream.close()
        }
        command ?: ErrorParse(statusCode)
    } else {
        ErrorNoBody(statusCode)
    }
}
