/*
 * Executes one DeviceApiRequest and maps the HTTP outcome to an ApiResult, decoding a successful
 * body as a SuccessResponse of CloudDiscoveryGoodsList. Failed responses are split first by
 * whether a body exists and then by status: 400, 409, 422 and 429 are decoded into ErrorResponse,
 * and other failures become ErrorServer or ErrorUnknown. 204 and 205 count as success with nothing
 * decoded. Bodies that are skipped or streamed are closed explicitly. A null return means the
 * request produced no response at all.
 */
package app.cloud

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
import app.service.AppUtils
import app.stacktrace.Logger2
import cloud.api.CloudDiscoveryGoodsList
import json.JsonHolder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

class ParseResponse(
    private val request: DeviceApiRequest
) {
    suspend fun run(): ApiResult? {
        // A null from execute is passed up as null, which FetchGoods then replaces with
        // ErrorNetwork.
        val execute = request.execute() ?: return null
        val resp = execute.code
        return when {
            HttpResponseUtils.isFailure(execute) -> {
                when (val body = execute.body) {
                    null -> ErrorNoBody(resp)
                    else -> when (resp) {
                        // These statuses carry a structured error body
                        400, 409, 422, 429 -> {
                            val string = body.string()
                            val apiErrorResponse = try {
                                // An empty error body is not decoded and ends as ErrorParse, the
                                // same as a malformed one.
                                if (string.length != 0) {
                                    JsonHolder.json.decodeFromString(
                                        AppUtils.makeNullableSerializer(ApiErrorResponse.serializer()),
                                        string
                                    )
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                Logger2.error("JsonIO", string, e)
                                null
                            }
                            // ErrorResponse carries the server's own code, its details (an empty
                            // object when absent) and its message.
                            when (apiErrorResponse) {
                                null -> ErrorParse(resp)
                                else -> ErrorResponse(
                                    apiErrorResponse.code,
                                    JsonObject(apiErrorResponse.details ?: emptyMap()),
                                    apiErrorResponse.message
                                )
                            }
                        }

                        else -> {
                            body.close()
                            // Any failure status at or above 400, for example 404 or 503, becomes
                            // ErrorServer; a failure status below 400 becomes ErrorUnknown.
                            when {
                                resp >= 500 -> ErrorServer(resp)
                                resp >= 400 -> ErrorServer(resp)
                                else -> ErrorUnknown()
                            }
                        }
                    }
                }
            }

            // These statuses carry no content, so an empty SuccessResponse is returned and any
            // body present is closed without being read.
            resp == 204 || resp == 205 -> {
                execute.body?.close()
                SuccessResponse<CloudDiscoveryGoodsList>()
            }

            else -> when (val body = execute.body) {
                null -> ErrorNoBody(resp)
                else -> {
                    var result: SuccessResponse<CloudDiscoveryGoodsList>? = null
                    val source = body.source()
                    try {
                        // An exhausted source is not decoded, so an empty success body leaves
                        // result null and ends as ErrorParse.
                        if (!source.exhausted()) {
                            val deserializer = AppUtils.makeNullableSerializer(
                                SuccessResponse.serializer(CloudDiscoveryGoodsList.serializer())
                            )
                            // Decodes straight from the stream. A decode error is logged and also
                            // ends as ErrorParse, and the body is closed in either case.
                            result = JsonHolder.json.decodeFromBufferedSource(
                                deserializer,
                                source
                            )
                        }
                    } catch (e2: Exception) {
                        Logger2.error("JsonIO", e2.message ?: "", e2)
                    } finally {
                        body.close()
                    }

                    result ?: ErrorParse(resp)
                }
            }
        }
    }
}
