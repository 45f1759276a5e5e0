/*
 * Executes a device request and turns the HTTP reply into an ApiResult whose success payload is
 * EmptyData. Failures are sorted by status: 400, 409, 422 and 429 carry a JSON error body that is
 * decoded into ErrorResponse, while other failing statuses map to ErrorServer or ErrorUnknown. A
 * 204 or 205 succeeds without reading a body, and any other reply must hold a decodable
 * SuccessResponse or becomes ErrorParse. A null from execute is passed on as null for
 * FetchRoomResponse to map.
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

internal class ParseRoomResponse(
    private val request: DeviceApiRequest,
) {
    @OptIn(ExperimentalSerializationApi::class)
    suspend operator fun invoke(): ApiResult? {
        val response = request.execute() ?: return null

        return when {
            HttpResponseUtils.isFailure(response) -> {
                val status = response.code
                // A missing body returns ErrorNoBody with the status before any sorting, even for
                // the four statuses whose body would otherwise be decoded.
                val body = response.body ?: return ErrorNoBody(status)
                // Only bodies that will not be read are closed here; the four decoded statuses
                // keep theirs open for string().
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
                        // Null details become an empty JsonObject, so ErrorResponse always
                        // receives a non-null response map.
                        parsed != null -> ErrorResponse(code = parsed.code, response = JsonObject(parsed.details.orEmpty()), msg = parsed.message)
                        else -> ErrorParse(status)
                    }
                } else if (status >= 500) {
                    ErrorServer(status)
                } else if (status >= 400) {
                    // Example: 404 is a failure outside the decoded set and below 500, so it ends
                    // here as ErrorServer(404), just as 503 does in the branch above.
                    ErrorServer(status)
                } else {
                    ErrorUnknown()
                }
            }

            response.code == 204 || response.code == 205 -> {
                SuccessResponse<EmptyData>()
            }

            else -> {
                val body = response.body ?: return ErrorNoBody(response.code)
                val source = body.source()
                val parsed = try {
                    // An empty body leaves parsed null, so a 200 with no content yields
                    // ErrorParse(200).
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
        }
    }
}
