/*
 * Sends a request for one path and turns the HTTP outcome into an ApiResult, running all the I/O
 * on Dispatchers.IO. Responses where isFailure is false are decoded as a SuccessResponse with an
 * EmptyData payload. Failing responses are sorted by status code, and only a few codes have their
 * body parsed as an ApiErrorResponse. If fetch yields no response, the result is ErrorNetwork.
 * Each response is closed by use once it has been classified.
 */
package app.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.request.VariantApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNetwork
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.SuccessResponse
import app.network3.isFailure
import app.stacktrace.Logger2
import json.EmptyData
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

internal class RequestSender(private val path: String) {

    suspend fun send(): ApiResult {
        val request = VariantApiRequest(path, 14)
        return withContext(Dispatchers.IO) {
            val result: ApiResult? = withContext(Dispatchers.IO) {
                // If fetch returns null, the let block is skipped, result stays null, and the
                // fallback below turns it into ErrorNetwork.
                request.fetch()?.let { resp -> resp.use {
                    if (!resp.isFailure) {
                        val code = resp.code
                        // 204 and 205 responses carry no body, so they count as success without
                        // reading anything.
                        if (code == 204 || code == 205) return@let SuccessResponse<EmptyData>()
                        val body = resp.body
                        if (body != null) {
                            val source = body.source()
                            var decoded: SuccessResponse<EmptyData>? = null
                            try {
                                // An empty body leaves decoded null, and so does a body holding
                                // JSON null, because the serializer is nullable; both cases end as
                                // ErrorParse with the status code.
                                if (!source.exhausted()) {
                                    decoded = JsonHolder.json.decodeFromBufferedSource(
                                        SuccessResponse.serializer(EmptyData.serializer()).nullable,
                                        source
                                    )
                                }
                            } catch (e: Exception) {
                                // Decoding errors are logged and swallowed; control falls through
                                // to the ErrorParse fallback.
                                Logger2.d("JsonIO", e.message ?: "", e)
                            }
                            decoded ?: ErrorParse(code)
                        } else {
                            ErrorNoBody(resp.code)
                        }
                    } else {
                        val body = resp.body
                        if (body == null) {
                            return@let ErrorNoBody(resp.code)
                        } else {
                            val code = resp.code
                            // Only 400, 409, 422 and 429 bodies are read for error details. Any
                            // other code of 400 or more becomes ErrorServer with that code, so 404
                            // gives ErrorServer(404) and 503 gives ErrorServer(503), while a lower
                            // code gives ErrorUnknown.
                            if (code != 400 && code != 409 && code != 422 && code != 429) {
                                if (code >= 500) {
                                    ErrorServer(resp.code)
                                } else if (code >= 400) {
                                    ErrorServer(resp.code)
                                } else {
                                    ErrorUnknown()
                                }
                            } else {
                                // Reads the whole body into memory as text, so the raw string is
                                // still available for the log line if parsing fails.
                                val text = body.string()
                                var error: ApiErrorResponse? = null
                                try {
                                    if (text.isNotEmpty()) {
                                        error = JsonHolder.json.decodeFromString(
                                            ApiErrorResponse.serializer().nullable,
                                            text
                                        )
                                    }
                                } catch (e: Exception) {
                                    // Logs the raw body text, not the exception message, so the
                                    // payload that failed to parse can be seen.
                                    Logger2.d("JsonIO", text, e)
                                }
                                // Missing details become an empty JsonObject; if there is no
                                // parsed error at all, the result is ErrorParse with the HTTP
                                // code.
                                error?.let {
                                    ErrorResponse(
                                        it.code,
                                        JsonObject(it.details.orEmpty()),
                                        it.message
                                    )
                                }
                                    ?: ErrorParse(resp.code)
                            }
                        }
                    }
                }
                }
            }
            result ?: ErrorNetwork()
        }
    }


}
