/*
 * Executes a device API request and classifies the HTTP reply as an ApiResult, returning null when
 * execute() yields no response. On failure, 400, 409, 422 and 429 bodies are parsed as
 * ApiErrorResponse into ErrorResponse. Any other code of 400 or more becomes ErrorServer, and the
 * rest become ErrorUnknown. On success, 204 and 205 return an empty SuccessResponse. Other
 * successes are decoded from the body stream as a SuccessResponse of EmptyData, falling back to
 * ErrorParse, or to ErrorNoBody when there is no body.
 */
package app.elnetix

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
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import kotlinx.serialization.json.JsonObject
import json.EmptyData
import json.JsonHolder
import kotlinx.serialization.builtins.nullable

suspend fun DeviceApiRequest.parseObnoDexResponse(): ApiResult? {
    val response = execute() ?: return null

    val code = response.code
    val body = response.body

    // The branch follows HttpResponseUtils.isFailure; status codes only refine the result inside
    // each branch.
    return if (HttpResponseUtils.isFailure(response)) {
        if (body == null) {
            ErrorNoBody(code)
        } else if (code == 400 || code == 409 || code == 422 || code == 429) {
            // The body is kept as text so the raw payload can be logged if it does not decode.
            val text = body.string()
            val apiError = try {
                // Decoding is attempted only on non-empty text; empty text leaves apiError null
                // and yields ErrorParse(code).
                if (text.isNotEmpty()) {
                    JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, text)
                } else {
                    null
                }
            } catch (e: Exception) {
                Logger2.logD("JsonIO", text, e)
                null
            }
            if (apiError != null) {
                // A null details map is replaced by an empty one before wrapping it in a
                // JsonObject.
                val details = JsonObject(apiError.details ?: emptyMap())
                ErrorResponse(apiError.code, details, apiError.message)
            } else {
                ErrorParse(code)
            }
        } else if (code >= 500) {
            // The body is closed unread here; for example, a 502 gives ErrorServer(502).
            body.close()
            ErrorServer(code)
        } else if (code >= 400) {
            body.close()
            ErrorServer(code)
        } else {
            body.close()
            ErrorUnknown()
        }
    } else {
        // No-content codes return success without reading or closing the body.
        if (code == 204 || code == 205) {
            // Success with no content
            SuccessResponse<EmptyData>()
        } else if (body != null) {
            val source = body.source()
            val successResponse = try {
                // An empty stream yields null rather than a decode error, and null becomes
                // ErrorParse below.
                if (!source.exhausted()) {
                    JsonHolder.json.decodeFromBufferedSource(
                        SuccessResponse.serializer(EmptyData.serializer()).nullable,
                        source
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                Logger2.logD("JsonIO", e.message ?: "", e)
                null
            } finally { body.close() }
            // A null from decoding or from the catch block becomes ErrorParse with the status
            // code, for example ErrorParse(200).
            successResponse ?: ErrorParse(code)
        } else {
            ErrorNoBody(code)
        }
    }
}
