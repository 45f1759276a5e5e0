/*
 * Executes an EndpointRequest and maps its reply to an ApiResult whose success payload is a
 * nullable MyDevice. Failure handling matches the room parsers: statuses 400, 409, 422 and 429
 * decode an ApiErrorResponse body, other failures give ErrorServer or ErrorUnknown, and a missing
 * body gives ErrorNoBody. A 204 or 205 succeeds with nothing read, and any other reply must decode
 * as SuccessResponse or becomes ErrorParse. A try/finally around the whole mapping closes the
 * response body on exit.
 */
package device.service

import app.device.model.MyDevice
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.EndpointRequest
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

internal class ParseTypedResponse(
    private val request: EndpointRequest
) {
    @OptIn(ExperimentalSerializationApi::class)
    suspend operator fun invoke(): ApiResult? {
        val response = request.execute() ?: return null

        // The finally below runs on every exit from this block, including early returns and
        // exceptions thrown while reading.
        return try { when {
            HttpResponseUtils.isFailure(response) -> {
                val status = response.code
                val body = response.body ?: return ErrorNoBody(status)
                if (status != 400 && status != 409 && status != 422 && status != 429) body.close()
                if (status == 400 || status == 409 || status == 422 || status == 429) {
                    val payload = body.string()
                    val parsed = try {
                        if (payload.isNotEmpty()) {
                            JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, payload)
                        } else null
                    } catch (e: Exception) {
                        Logger2.error("JsonIO", payload, e)
                        null
                    }
                    when {
                        // Example: a 409 whose body decodes without details yields an
                        // ErrorResponse with an empty JsonObject plus the server's code and
                        // message.
                        parsed != null -> ErrorResponse(
                            code = parsed.code,
                            response = JsonObject(parsed.details.orEmpty()),
                            msg = parsed.message
                        )
                        else -> ErrorParse(status)
                    }
                } else if (status >= 500) {
                    ErrorServer(status)
                } else if (status >= 400) {
                    ErrorServer(status)
                } else {
                    ErrorUnknown()
                }
            }

            response.code == 204 || response.code == 205 -> {
                // No body is read for 204 or 205; the success is built from its defaults.
                SuccessResponse<MyDevice?>()
            }

            else -> {
                val body = response.body ?: return ErrorNoBody(response.code)
                val source = body.source()
                val parsed = try {
                    if (!source.exhausted()) {
                        // Both the wrapper and the device are nullable, so a JSON null body
                        // decodes to null and ends as ErrorParse, while a wrapper whose device
                        // value is null still counts as success.
                        JsonHolder.json.decodeFromBufferedSource(
                            SuccessResponse.serializer(MyDevice.serializer().nullable).nullable,
                            source
                        )
                    } else null
                } catch (e: Exception) {
                    Logger2.error("JsonIO", e.message ?: "", e)
                    null
                } finally { body.close() }
                parsed
                    ?: ErrorParse(response.code)
            }
        }
        } finally {
            response.body?.close()
        }
    }
}
