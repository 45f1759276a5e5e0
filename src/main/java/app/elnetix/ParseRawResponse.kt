/*
 * Executes a CloudRequest and maps the HTTP outcome to an ApiResult, returning null when execute()
 * gives no response. On failure, 400, 409, 422 and 429 bodies are decoded as ApiErrorResponse into
 * ErrorResponse. Other codes of 400 or more become ErrorServer, and the rest become ErrorUnknown.
 * Successes with 204 or 205 return an empty SuccessResponse without reading the body. Other
 * successes decode the body stream, and a missing body gives ErrorNoBody.
 */
package app.elnetix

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
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import kotlinx.serialization.json.JsonObject
import cloud.welrolor.CreateObnoDexResp
import json.JsonHolder
import kotlinx.serialization.builtins.nullable

suspend fun CloudRequest.parseRawResponse(): ApiResult? {
    val response = this.execute() ?: return null

    val code = response.code
    val body = response.body

    // HttpResponseUtils.isFailure chooses between the failure and success branches before any
    // status code is compared.
    return if (HttpResponseUtils.isFailure(response)) {
        if (body == null) {
            ErrorNoBody(code)
        } else if (code == 400 || code == 409 || code == 422 || code == 429) {
            // The full text is read so it can be both decoded and logged on a decode error.
            val text = body.string()
            val apiError = try {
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
                // Absent details turn into an empty JsonObject, so ErrorResponse always has a
                // details value.
                val details = JsonObject(apiError.details ?: emptyMap())
                ErrorResponse(apiError.code, details, apiError.message)
            } else {
                ErrorParse(code)
            }
        } else if (code >= 500) {
            // Codes of 500 and above and the remaining 4xx codes both produce ErrorServer with
            // that code; for example, 404 gives ErrorServer(404).
            ErrorServer(code)
        } else if (code >= 400) {
            ErrorServer(code)
        } else {
            ErrorUnknown()
        }
    } else {
        // For 204 and 205, the SuccessResponse is built with no decoded CreateObnoDexResp.
        if (code == 204 || code == 205) {
            // Success with no content
            SuccessResponse<CreateObnoDexResp>()
        } else if (body != null) {
            val source = body.source()
            val successResponse = try {
                // Success bodies decode as CreateObnoDexResp; an empty or malformed body gives
                // ErrorParse.
                if (!source.exhausted()) {
                    JsonHolder.json.decodeFromBufferedSource(
                        SuccessResponse.serializer(CreateObnoDexResp.serializer()).nullable,
                        source
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                Logger2.logD("JsonIO", e.message ?: "", e)
                null
            } finally {
                // The source is closed after every outcome of the try, including a caught
                // exception and the empty-stream path.
                source.close()
            }
            // A null result from decoding or from the catch block becomes ErrorParse with the
            // status code, for example ErrorParse(201).
            successResponse ?: ErrorParse(code)
        } else {
            ErrorNoBody(code)
        }
    }
}
