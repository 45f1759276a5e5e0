/*
 * Runs one device API request and maps the HTTP response to an ApiResult whose success payload is
 * a raw JsonObject, and WolRequestRunner uses it for the wake request. It returns null when no
 * response was produced. After that, one branch handles failures keyed by status code and another
 * handles successes keyed by body presence and JSON shape.
 */
package device.service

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
import java.net.HttpURLConnection
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import okhttp3.Response
import okhttp3.ResponseBody

class WolResponseMapper(private val request:DeviceApiRequest
) {
    private suspend fun execute(): Response? {
        return request.execute()
    }
    public suspend fun run(): ApiResult? {
        // No response means the request never completed; WolRequestRunner turns this null into
        // ErrorNetwork.
        val response = execute()
            ?: return null

        val isFailure = HttpResponseUtils.isFailure(response)
        val code = response.code

        @Suppress("IfThenToElvis")
        return if (isFailure) {
            val responseBody = response.body
            if (responseBody == null) {
                ErrorNoBody(code)
            } else {
                when (code) {
                    // Only 400, 409, 422 and 429 bodies are parsed as an ApiErrorResponse; for
                    // instance, a 429 with an empty body yields ErrorParse(429).
                    HttpURLConnection.HTTP_BAD_REQUEST,
                    HttpURLConnection.HTTP_CONFLICT,
                    422,
                    429 -> {
                        // Reading the body as a string consumes and closes it, and keeps the text
                        // for the debug log if decoding fails.
                        val errorInfoString = responseBody.string()

                        val jsonError = try {
                            if (errorInfoString.isNotEmpty()) {
                                JsonHolder.json.decodeFromString(
                                    ApiErrorResponse.serializer().nullable,
                                    errorInfoString
                                )
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            Logger2.d("JsonIO", errorInfoString, e)
                            null
                        }

                        if (jsonError != null) {
                            errorInfoString.let {
                                // The server's own error code and message replace the HTTP status
                                // in this result.
                                ErrorResponse(
                                    jsonError.code,
                                    JsonObject(jsonError.details ?: emptyMap()),
                                    jsonError.message
                                )
                            }
                        } else {
                            ErrorParse(code)
                        }
                    }

                    else -> {
                        // Other failure bodies are discarded unread and closed.
                        responseBody.close()
                        // A 500 and a 403 both map to ErrorServer(code); a failure status under
                        // 400 maps to ErrorUnknown.
                        if (code >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            ErrorServer(code)
                        } else if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                            ErrorServer(code)
                        } else {
                            ErrorUnknown()
                        }
                    }
                }
            }
        } else {
            if (code == HttpURLConnection.HTTP_NO_CONTENT || code == HttpURLConnection.HTTP_RESET) {
                // 204 and 205 count as success with no payload and leave the body unread.
                return SuccessResponse<JsonObject>()
            }

            val body: ResponseBody? = response.body

            when {
                body == null -> {
                    ErrorNoBody(code)
                }
                else -> {
                    val source = body.source()
                    val string = try {
                        // Decodes straight from the stream through a nullable wrapper; an
                        // exhausted stream, a literal null or malformed JSON all end as ErrorParse
                        // with the status.
                        if (!source.exhausted()) {
                            JsonHolder.json.decodeFromBufferedSource(
                                SuccessResponse.serializer(JsonObject.serializer()).nullable,
                                source
                            )
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        // Decoding errors are logged and swallowed, and the finally block closes
                        // the body on every path through this try.
                        Logger2.d("JsonIO", e.message ?: "", e)
                        null
                    } finally { body.close() }

                    string ?: ErrorParse(code)
                }
            }
        }
    }
}
