/*
 * Does the same status classification as fetchResponseTask but for an ApiRequest. Its success
 * bodies are decoded as a SuccessResponse wrapping a CloudModel.
 */
package app.elnetix

import api.request.ApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import kotlinx.serialization.json.JsonObject
import app.service.AppUtils
import app.stacktrace.Logger2
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import cloud.welrolor.CloudModel
import json.JsonHolder

suspend fun networkFetchTask(request: ApiRequest): ApiResult? {
    // No response gives null. responseUnwrapTask turns that into ErrorNetwork.
    val response = request.execute() ?: return null
    val isFailure = HttpResponseUtils.isFailure(response)
    val statusCode = response.code
    val body = response.body
    return if (isFailure) {
        if (body == null) ErrorNoBody(statusCode)
        else {
            // Statuses 400, 409, 422 and 429 are read as structured errors. Other failures have
            // their body closed unread and keep only the status.
            if (statusCode != 400 && statusCode != 409 && statusCode != 422 && statusCode != 429) {
                body.close()
                if (statusCode >= 500) ErrorServer(statusCode)
                else if (statusCode >= 400) ErrorServer(statusCode)
                else ErrorUnknown()
            } else {
                val s = body.string()
                // For example, a 422 with an empty or malformed body is logged and yields
                // ErrorParse(422).
                val parsed: ApiErrorResponse? = try {
                    if (s.isNotEmpty()) {
                        JsonHolder.json.decodeFromString(
                            AppUtils.makeNullableSerializer(ApiErrorResponse.serializer()),
                            s
                        )
                    } else null
                } catch (e: Exception) {
                    Logger2.d("JsonIO", s, e)
                    null
                }
                parsed?.let {
                    ErrorResponse(
                        it.code,
                        JsonObject(it.details ?: emptyMap()),
                        it.message
                    )
                } ?: ErrorParse(statusCode)
            }
        }
    } else if (statusCode == 204 || statusCode == 205) SuccessResponse<Any?>()
    else if (body != null) {
        val source = body.source()
        val parsed = try {
            // A body that is empty or decodes to JSON null ends as ErrorParse. The finally closes
            // the body in every case.
            if (!source.exhausted()) {
                JsonHolder.json.decodeFromBufferedSource(
                    AppUtils.makeNullableSerializer(SuccessResponse.serializer(CloudModel.serializer())),
                    source
                )
            } else null
        } catch (e: Exception) {
            Logger2.d("JsonIO", e.message ?: "", e)
            null
        } finally { body.close() }
        parsed ?: ErrorParse(statusCode)
    } else ErrorNoBody(statusCode)
}
