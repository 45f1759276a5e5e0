/*
 * Executes a device API request and maps the HTTP response to an ApiResult. It returns null when
 * no response exists, structured errors for 400, 409, 422 and 429 bodies, and server or unknown
 * errors by status. A 204 or 205 gives an empty success, and any other success gives a decoded
 * device list. Once a response exists, the outer finally closes its body on every path.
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
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import app.stacktrace.Logger2
import app.device.model2.ObnoDexDevicesResp
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject

class ResponseParseLambda(private val api: DeviceApiRequest) {

    suspend operator fun invoke(): ApiResult? {
        // A null return here is what ResponseWrapLambda turns into ErrorNetwork.
        val endpoint = api.execute() ?: return null
        val isError = HttpResponseUtils.isFailure(endpoint)
        val statusCode = endpoint.code
        val bodySource = endpoint.body
        return try { if (isError) {
            // Only the four statuses with readable JSON error bodies keep the body open; for the
            // rest it is closed at once, since it is never read.
            if (statusCode != 400 && statusCode != 409 && statusCode != 422 && statusCode != 429) bodySource?.close()
            // The null-body check comes first, so a 422 without a body gives ErrorNoBody(422), not
            // a parse attempt.
            when {
                bodySource == null -> ErrorNoBody(statusCode)
                statusCode == 400 || statusCode == 409 || statusCode == 422 || statusCode == 429 -> {
                    val errorJson = bodySource.string()
                    // An empty or undecodable body gives null and so ErrorParse with the status
                    // code; decode failures are logged together with the raw body.
                    val errorResponse = try {
                        if (errorJson.isNotEmpty()) {
                            JsonHolder.instance.decodeFromString(
                                ApiErrorResponse.serializer().nullable,
                                errorJson
                            )
                        } else null
                    } catch (e: Exception) {
                        Logger2.error(
                            "JsonIO",
                            errorJson,
                            throwable = e
                        )
                        null
                    }
                    if (errorResponse != null) {
                        ErrorResponse(
                            code = errorResponse.code,
                            response = JsonObject(errorResponse.details ?: emptyMap()),
                            msg = errorResponse.message
                        )
                    } else ErrorParse(
                        statusCode
                    )
                }
                // Both branches yield ErrorServer, so 404 and 503 map alike; a failure status
                // below 400 ends in ErrorUnknown.
                statusCode >= 500 -> ErrorServer(statusCode)
                statusCode >= 400 -> ErrorServer(statusCode)
                else -> ErrorUnknown()
            }
        } else if (statusCode == 204 || statusCode == 205) {
            // For 204 and 205 the body is not read, and the success carries no data.
            SuccessResponse<ObnoDexDevicesResp>()
        } else if (bodySource != null) {
            val source = bodySource.source()
            val result = try {
                // An empty body skips decoding and ends as ErrorParse; for example, a 200 with no
                // content gives ErrorParse(200).
                if (!source.exhausted()) {
                    JsonHolder.instance.decodeFromBufferedSource(
                        SuccessResponse.serializer(ObnoDexDevicesResp.serializer()).nullable,
                        source
                    )
                } else null
            } catch (e: Exception) {
                Logger2.error(
                    "JsonIO",
                    e.message ?: "",
                    throwable = e
                )
                null
            } finally { bodySource.close() }
            result ?: ErrorParse(statusCode)
        } else ErrorNoBody(statusCode)
        } finally {
            bodySource?.close()
        }
    }

}
