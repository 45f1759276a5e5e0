/*
 * Applies the same status-to-ApiResult mapping as ParseRoomResponse, with EmptyData as the success
 * payload, but evaluates it inside response.use so the response is closed on every exit. Error
 * statuses 400, 409, 422 and 429 have their JSON body decoded into ErrorResponse. Other failures
 * become ErrorServer or ErrorUnknown. A 204 or 205 succeeds unread, and any other reply must
 * decode as SuccessResponse or yields ErrorParse. A null from execute returns null, which
 * FetchRoomResult maps onward.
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
import json.EmptyData
import json.JsonHolder
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

internal class ParseRoomResult(
    private val request: DeviceApiRequest,
) {
    @OptIn(ExperimentalSerializationApi::class)
    suspend operator fun invoke(): ApiResult? {
        val response = request.execute() ?: return null

        // use is inline, so the early ErrorNoBody returns below leave invoke directly while use
        // still closes the response.
        return response.use { when {
            HttpResponseUtils.isFailure(response) -> {
                val status = response.code
                val body = response.body ?: return ErrorNoBody(status)
                // Bodies of statuses that will not be decoded are closed at once; a 500 body, for
                // instance, is closed before ErrorServer(500) is built.
                if (status != 400 && status != 409 && status != 422 && status != 429) body.close()
                if (status == 400 || status == 409 || status == 422 || status == 429) {
                    val payload = body.string()
                    val parsed = try {
                        // An empty payload skips decoding and ends as ErrorParse(status);
                        // malformed JSON is logged with the raw payload and ends the same way.
                        if (payload.isNotEmpty()) {
                            JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, payload)
                        } else null
                    } catch (e: Exception) {
                        Logger2.error("JsonIO", payload, e)
                        null
                    }
                    when {
                        parsed != null -> ErrorResponse(code = parsed.code, response = JsonObject(parsed.details.orEmpty()), msg = parsed.message)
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

            // Nothing is read for these statuses, so the SuccessResponse is built without touching
            // the body.
            response.code == 204 || response.code == 205 -> {
                SuccessResponse<EmptyData>()
            }

            else -> {
                // A body that cannot be decoded, or that throws while being read, is logged and
                // becomes ErrorParse with the reply's status.
                val body = response.body ?: return ErrorNoBody(response.code)
                val source = body.source()
                val parsed = try {
                    if (!source.exhausted()) {
                        JsonHolder.json.decodeFromBufferedSource(
                            SuccessResponse.serializer(EmptyData.serializer()).nullable,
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
        } }
    }
}
