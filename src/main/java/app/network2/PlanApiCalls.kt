/*
 * Runs on the IO dispatcher. It executes the request once and then sorts the reply into an
 * ApiResult, first by whether the status is a failure, then by the exact code.
 */
package app.network2

import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.DataProvider
import app.network3.ErrorNetwork
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.network3.execute
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

/**
 * Sends a key-plan request and reads the reply the way the app's other fetchers do (see
 * ResultFetcher): a success body is decoded as SuccessResponse of [dataSerializer]; 204/205 give an
 * empty success; 400/409/422/429 carry an error body (ErrorResponse); other failures map to
 * ErrorServer/ErrorUnknown, a missing reply to ErrorNetwork.
 */
internal suspend fun <T> DataProvider.fetchPlanResult(dataSerializer: KSerializer<T>): ApiResult = withContext(Dispatchers.IO) {
    val response = execute() ?: return@withContext ErrorNetwork()
    val code = response.code
    // A reply without a body stops here with ErrorNoBody and its status, before any status check.
    val body = response.body ?: return@withContext ErrorNoBody(code)
    // use closes the body once whichever branch below has produced its result.
    body.use {
    if (HttpResponseUtils.isFailure(response)) {
        // A failure status below 400 falls to the else branch and gives ErrorUnknown.
        when (code) {
            400, 409, 422, 429 -> {
                // The body is read once as text so the same raw string can be logged if decoding
                // fails.
                val raw = body.string()
                val error = try {
                    // An empty body, or a literal JSON null, leaves error null and so gives
                    // ErrorParse.
                    if (raw.isNotEmpty()) JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, raw) else null
                } catch (e: Exception) {
                    Logger2.d("JsonIO", raw, e)
                    null
                }
                // Missing details become an empty JsonObject rather than null.
                if (error == null) ErrorParse(code) else ErrorResponse(error.code, JsonObject(error.details ?: emptyMap()), error.message)
            }
            else -> if (code >= 400) ErrorServer(code) else ErrorUnknown()
        }
    } else if (code == 204 || code == 205) {
        // No bytes are read for these codes.
        SuccessResponse<T>()
    } else {
        // Decoded straight from the stream, without first copying it into a string.
        val source = body.source()
        val decoded = try {
            if (source.exhausted()) null
            else JsonHolder.json.decodeFromBufferedSource(SuccessResponse.serializer(dataSerializer).nullable, source)
        } catch (e: Exception) {
            Logger2.d("JsonIO", e.message ?: "", e)
            null
        }
        // An empty stream, a JSON null or a decode exception all end here as ErrorParse with the
        // status.
        decoded ?: ErrorParse(code)
    }
    }
}
