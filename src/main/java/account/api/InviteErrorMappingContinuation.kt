/*
 * Maps one fetched response from a scan call to an ApiResult, decoding success bodies as a
 * SuccessResponse of ScanQrcodeResp. It uses the same status rules as the plain mapping: 204 and
 * 205 give an empty success, and only 400, 409, 422 and 429 get their error body decoded. A single
 * untyped variable holds whichever body was decoded, and each branch casts it back to the type it
 * expects. A null fetch returns null.
 */
package account.api

import app.account.model.ScanQrcodeResp
import app.network.request.VariantApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.service.AppUtils
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

/**
 * Fetches the scan response and maps it to an [ApiResult]; returns null when nothing was fetched.
 */
class InviteErrorMappingContinuation(private val source: VariantApiRequest) {

    suspend fun execute(): ApiResult? {
        val result = source.fetch() ?: return null

        // Shared by the success and error branches. It stays null when the body is empty or fails
        // to decode, and that null turns into ErrorParse.
        var response: Any? = null
        return if (!HttpResponseUtils.isFailure(result)) {
            val statusCode = result.code
            // No-content statuses return an empty success without touching the body.
            if (statusCode == 204 || statusCode == 205) {
                SuccessResponse<ScanQrcodeResp>()
            } else {
                if (result.body != null) {
                    val source2 = result.body!!.source()
                    try {
                        // An exhausted source skips decoding, so an empty body yields ErrorParse.
                        if (!source2.exhausted()) {
                            response = JsonHolder.json.decodeFromBufferedSource(
                                AppUtils.makeNullableSerializer(SuccessResponse.serializer(ScanQrcodeResp.serializer())),
                                source2
                            )
                        }
                    } catch (e: Exception) {
                        Logger2.d("JsonIO", e.message ?: "", e)
                    } finally {
                        // The source is closed whether decoding succeeded, failed or was skipped.
                        source2.close()
                    }
                    // A null decode result falls through the elvis to ErrorParse with the original
                    // status code.
                    response as SuccessResponse<*>? ?: ErrorParse(statusCode)
                } else {
                    ErrorNoBody(statusCode)
                }
            }
        } else {
            val statusCode = result.code
            if (result.body == null) {
                ErrorNoBody(statusCode)
            } else {
                val statusCode2 = result.code
                when {
                    // Only these four statuses have their body read as an ApiErrorResponse. For
                    // example, a 409 with a decodable body becomes an ErrorResponse, while a 409
                    // with an empty body becomes ErrorParse(409).
                    statusCode2 == 400 || statusCode2 == 409 || statusCode2 == 422 || statusCode2 == 429 -> {
                        val responseBody = result.body!!.string()
                        try {
                            if (responseBody.length != 0) {
                                response = JsonHolder.json.decodeFromString(
                                    AppUtils.makeNullableSerializer(ApiErrorResponse.serializer()),
                                    responseBody
                                )
                            }
                        } catch (e: Exception) {
                            // The raw body text is logged with the exception, and response stays
                            // null.
                            Logger2.d("JsonIO", responseBody, e)
                        }
                        val error = response as ApiErrorResponse?
                        if (error != null) {
                            // Null data is replaced by an empty JsonObject.
                            ErrorResponse(
                                error.code,
                                JsonObject(error.data ?: emptyMap()),
                                error.message,
                            )
                        } else {
                            ErrorParse(statusCode2)
                        }
                    }

                    // Bodies that are not read are closed in each remaining branch. Statuses of
                    // 500 and above and statuses from 400 to 499 both give ErrorServer, so a 404
                    // gives ErrorServer(404).
                    statusCode2 >= 500 -> ErrorServer(statusCode2).also { result.body!!.close() }
                    statusCode2 >= 400 -> ErrorServer(statusCode2).also { result.body!!.close() }
                    else -> ErrorUnknown().also { result.body!!.close() }
                }
            }
        }
    }
}
