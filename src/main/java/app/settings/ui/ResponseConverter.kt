/*
 * Maps the result of fetch() on a QrLoginRequest to an ApiResult. A failure response becomes an
 * error result, and for 400, 409, 422 and 429 its JSON error body is decoded. A 204 or 205 becomes
 * an empty success. Any other response with a body is decoded as a success envelope around
 * EmptyData, and one without a body gives ErrorNoBody.
 */
package app.settings.ui

import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.SuccessResponse
import app.network3.isFailure

import app.stacktrace.Logger2

import app.request.QrLoginRequest

import json.EmptyData
import json.JsonHolder

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

import okhttp3.ResponseBody

import okio.BufferedSource

/**
 * Returns null only when fetch() returns null; every response that does arrive maps to some
 * non-null ApiResult.
 */
suspend fun QrLoginRequest.responseConverter(): ApiResult? {
    return fetch()?.let { response ->
        when {
            response.isFailure -> {
                fun decodeErrorResponse(raw: ResponseBody?): ApiErrorResponse? {
                    if (raw == null) return null
                    // The body is read fully into a string so the same text can be logged if
                    // parsing fails; an empty body gives null, which the caller turns into
                    // ErrorParse.
                    val raw = raw.string()
                    return try {
                        if (raw.isEmpty()) null
                        else JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, raw)
                    } catch (ex: Exception) {
                        Logger2.d("JsonIO", raw, ex); null
                    }
                }
                when (response.code) {
                    // For these codes the error body is decoded, and missing details become an
                    // empty JsonObject. A null, empty or unparsable body gives ErrorParse with the
                    // status code.
                    400, 409, 422, 429 -> if (response.body == null) ErrorNoBody(response.code) else decodeErrorResponse(response.body)?.let {
                        ErrorResponse(it.code, JsonObject(it.details.orEmpty()), it.message)
                    } ?: ErrorParse(response.code)
                    else -> {
                        // Other failure codes never read the body: for example, 503 or 404 with a
                        // body gives ErrorServer, and a failure code below 400 gives ErrorUnknown.
                        when {
                            response.body == null -> ErrorNoBody(response.code)
                            (response.code >= 500) -> ErrorServer(response.code)
                            response.code >= 400 -> ErrorServer(response.code)
                            else -> ErrorUnknown()
                        }
                    }
                }
            }

            (response.code == 204 || response.code == 205) -> {
                // This case is tested before the body branch, so 204 and 205 succeed without
                // reading any body.
                SuccessResponse<EmptyData>()
            }

            response.body != null -> {
                fun deserializeResponseSuccess(raw: BufferedSource?): SuccessResponse<EmptyData>? {
                    if (raw == null) return null
                    return try {
                        if (raw.exhausted()) null
                        else JsonHolder.json.decodeFromBufferedSource(
                            deserializer = SuccessResponse.serializer(EmptyData.serializer()).nullable,
                            source = raw
                        )
                    } catch (ex: Exception) {
                        Logger2.d("JsonIO", ex.message ?: "", ex); null
                    }
                }
                // use closes the body after decoding. An exhausted source, a JSON null or a parse
                // error each yield null and so become ErrorParse.
                response.body?.use { deserializeResponseSuccess(raw = it.source()) } ?: ErrorParse(response.code)
            }

            else -> {
                ErrorNoBody(response.code)
            }
        }
    }
}
