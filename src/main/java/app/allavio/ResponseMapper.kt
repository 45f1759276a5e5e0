/*
 * Executes a CloudRequest and turns its HTTP response into an ApiResult, or into null when execute
 * returns nothing. Failing responses map to typed errors by status code, and only 400, 409, 422
 * and 429 have their body decoded as ApiErrorResponse. Successful responses decode the body as a
 * SuccessResponse of EmptyData, except 204 and 205, which return an empty success without reading
 * a body.
 */
package app.allavio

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
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.builtins.nullable

suspend fun CloudRequest.mapResponse(): ApiResult? {
    val response = execute() ?: return null

    val isFailure = HttpResponseUtils.isFailure(response)
    val httpCode = response.code
    val body = response.body

    return if (isFailure) {
        // 错误分支
        if (httpCode != 400 && httpCode != 409 && httpCode != 422 && httpCode != 429) body?.close()
        if (body == null) {
            ErrorNoBody(httpCode)
        } else when (httpCode) {
            400, 409, 422, 429 -> {
                // 业务错误
                val json = body.string()
                var errorResp: ApiErrorResponse? = null
                try {
                    if (json.isNotEmpty()) {
                        errorResp = JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, json)
                    }
                } catch (e: Exception) {
                    Logger2.error("JsonIO", json, e)
                }
                if (errorResp != null) {
                    // Missing details become an empty JsonObject, so the result always carries an
                    // object.
                    ErrorResponse(errorResp.code, JsonObject(errorResp.details ?: emptyMap()), errorResp.message)
                } else {
                    ErrorParse(httpCode)
                }
            }
            in 500..Int.MAX_VALUE -> ErrorServer(httpCode)
            in 400..499 -> ErrorServer(httpCode)
            else -> ErrorUnknown()
        }
    } else {
        if (httpCode == 204 || httpCode == 205) {
            SuccessResponse<EmptyData>()
        } else {
            if (body != null) {
                val source = body.source()
                var success: SuccessResponse<EmptyData>? = null
                try {
                    // When source.exhausted() is true nothing is decoded, and the result is ErrorParse.
                    if (!source.exhausted()) {
                        success = JsonHolder.json.decodeFromBufferedSource(
                            SuccessResponse.serializer(EmptyData.serializer()).nullable,
                            source
                        )
                    }
                } catch (e: Exception) {
                    Logger2.error("JsonIO", e.message ?: "", e)
                } finally { body.close() }
                // A null decode or a caught exception also falls back to ErrorParse with the
                // status code.
                success ?: ErrorParse(httpCode)
            } else {
                ErrorNoBody(httpCode)
            }
        }
    }
}
