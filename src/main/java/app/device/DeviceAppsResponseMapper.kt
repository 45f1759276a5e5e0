/*
 * Runs an app-pin request and maps the HTTP response to an ApiResult whose success payload is
 * EmptyData, returning null only when execute gives no response. Error bodies are decoded for 400,
 * 409, 422 and 429. Other failures close the body and map by status, and successes are decoded
 * from the body stream.
 */
package app.device

import app.network.request.AppPinRequest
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
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

internal class DeviceAppsResponseMapper(private val source: AppPinRequest) {
    suspend operator fun invoke(): ApiResult? {
        val response = source.execute() ?: return null
        val isError = HttpResponseUtils.isFailure(response)
        val code = response.code; val body = response.body
        if (isError) {
            if (body == null) return ErrorNoBody(code)
            if (code == 400 || code == 409 || code == 422 || code == 429) {
                val json = body.string()
                val err = try {
                    if (json.isNotEmpty()) JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, json) else null
                } catch (e: Exception) { Logger2.e("JsonIO", json, e); null } ?: return ErrorParse(code)
                return ErrorResponse(err.code, JsonObject(err.details ?: emptyMap()), err.message)
            }
            body.close()
            return when {
                code >= 500 -> ErrorServer(code)
                code >= 400 -> ErrorServer(code)
                else -> ErrorUnknown()
            }
        }
        // A 204 or 205 counts as success with a fresh EmptyData, which is the type AppsSyncer
        // casts the data to.
        if (code == 204 || code == 205) return SuccessResponse(data = EmptyData())
        return body?.let {
            val bufferedSource = it.source()
            try {
                // A 200 with an exhausted stream gives ErrorParse; the finally closes the body.
                if (!bufferedSource.exhausted()) JsonHolder.json.decodeFromBufferedSource(SuccessResponse.serializer(EmptyData.serializer()).nullable, bufferedSource) else null
            } catch (e: Exception) { Logger2.e("JsonIO", e.message.orEmpty(), e); null } finally { it.close() } ?: ErrorParse(code)
        } ?: ErrorNoBody(code)
    }
}
