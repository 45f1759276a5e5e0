package app.jsbridge

import app.network3.ApiResult
import api.ApiSuccess
import api.BusinessError
import api.EmptyBodyError
import api.ErrorBody
import api.HttpError
import api.NoResponse
import api.ParseError
import api.UnexpectedResponse
import api.isErrorResponse
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import network.ApiCall

/**
 * Runs the call and maps the HTTP response to an [ApiResult].
 * A missing response yields [NoResponse].
 */
@OptIn(ExperimentalSerializationApi::class)
suspend fun requestApi(call: ApiCall): ApiResult = withContext(Dispatchers.IO) {
    coroutineScope<ApiResult?> {
        val response = call.execute() ?: return@coroutineScope null
        val code = response.code
        val body = response.body
        if (isErrorResponse(response)) {
            if (body == null) {
                EmptyBodyError(code)
            } else if (code != 400 && code != 409 && code != 422 && code != 429) {
                if (code >= 500) HttpError(code) else if (code >= 400) HttpError(code) else UnexpectedResponse()
            } else {
                // These status codes carry a structured error body
                val text = body.string()
                val errorBody = try {
                    if (text.isNotEmpty()) {
                        JsonHolder.codec.decodeFromString(ErrorBody.serializer().nullable, text)
                    } else null
                } catch (e: Exception) {
                    Logger2.d("JsonIO", text, e)
                    null
                }
                if (errorBody != null) {
                    BusinessError(errorBody.code, JsonObject(errorBody.data ?: emptyMap()), errorBody.message)
                } else {
                    ParseError(code)
                }
            }
        } else {
            if (code == 204 || code == 205) {
                return@coroutineScope ApiSuccess<List<String>>()
            }
            if (body != null) {
                val source = body.source()
                val result = try {
                    if (!source.exhausted()) {
                        JsonHolder.codec.decodeFromBufferedSource(
                            ApiSuccess.serializer(ListSerializer(String.serializer())).nullable,
                            source
                        )
                    } else null
                } catch (e: Exception) {
                    Logger2.d("JsonIO", e.message ?: "", e)
                    null
                }
                result ?: ParseError(code)
            } else {
                EmptyBodyError(code)
            }
        }
    } ?: NoResponse()
}
