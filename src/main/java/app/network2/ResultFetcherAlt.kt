/*
 * Executes a VariantApiRequest on the IO dispatcher and converts the response into an ApiResult.
 * When execute returns null, the block yields null and the trailing elvis turns that into
 * ErrorNetwork. On failure, a body with status 400, 409, 422 or 429 is decoded into an
 * ErrorResponse, and any other status yields ErrorServer or ErrorUnknown. On success, 204 and 205
 * yield an empty SuccessResponse, and any other status decodes a SuccessResponse of Item list.
 * Unreadable bodies give ErrorParse, and absent ones give ErrorNoBody.
 */
package app.network2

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
import app.service.AppUtils
import app.stacktrace.Logger2
import app.pelrarix.model.Item
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import json.JsonHolder

class ResultFetcherAlt(
    private val request: VariantApiRequest,
) {

    suspend fun fetch(): ApiResult =
        withContext(Dispatchers.IO) {
            // No other path in the block produces null, so ErrorNetwork means only that no
            // response came back.
            val response = request.execute()
                ?: return@withContext null

            val isFail = response.isFailure
            val code = response.code
            val body = response.body

            return@withContext if (isFail) {
                if (body == null) {
                    ErrorNoBody(code)
                } else {
                    when (code) {
                        // Client errors that carry an error body
                        400, 409, 422, 429 -> {
                            // The text is kept in a local so the catch below can log the raw
                            // payload alongside the exception.
                            val string = body.string()
                            val parsedBody: ApiErrorResponse? = try {
                                // A blank payload is not decoded and leads to ErrorParse(code).
                                if (string.isNotEmpty()) {
                                    JsonHolder.codec.decodeFromString(
                                        AppUtils.makeNullableSerializer(ApiErrorResponse.serializer()),
                                        string
                                    )
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                Logger2.d("JsonIO", string, e)
                                null
                            }

                            // The HTTP status is dropped here in favour of the code and message in
                            // the decoded body, with null details mapped to an empty JsonObject; a
                            // 409 whose body is unparseable returns ErrorParse(409).
                            parsedBody?.let {
                                ErrorResponse(
                                    code = parsedBody.code,
                                    response = JsonObject(parsedBody.details ?: emptyMap()),
                                    msg = parsedBody.message,
                                )
                            } ?: ErrorParse(code)
                        }

                        else -> {
                            // Closed because nothing in this branch consumes the body.
                            body.close()
                            // Example: 500 maps to ErrorServer(500) and 401 to ErrorServer(401); a
                            // failing status below 400 maps to ErrorUnknown.
                            when {
                                code >= 500 -> ErrorServer(code)
                                code >= 400 -> ErrorServer(code)
                                else -> ErrorUnknown()
                            }
                        }
                    }
                }
            } else {
                when (code) {
                    204, 205 -> {
                        // These statuses carry no content, so the body is left unread.
                        SuccessResponse<List<Item>>()
                    }

                    else -> {
                        if (body != null) {
                            val source = body.source()
                            // The body is closed in finally after a decode, a null or an
                            // exception; whichever of these yields null, including a JSON null
                            // decoded through the nullable serializer, is mapped to
                            // ErrorParse(code).
                            try {
                                // An exhausted source is an empty body and ends as ErrorParse, not
                                // as an empty list.
                                if (!source.exhausted()) {
                                    JsonHolder.codec.decodeFromBufferedSource(
                                        AppUtils.makeNullableSerializer(
                                            SuccessResponse.serializer<List<Item>>(
                                                ListSerializer(Item.serializer())
                                            )
                                        ),
                                        source
                                    )
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                Logger2.d("JsonIO", e?.message.orEmpty(), e)
                                null
                            } finally { body.close() } ?: ErrorParse(code)
                        } else {
                            ErrorNoBody(code)
                        }
                    }
                }
            }
        } ?: ErrorNetwork()
}
