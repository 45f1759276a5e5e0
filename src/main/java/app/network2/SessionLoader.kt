/*
 * Fetches one Item over HTTP, sorts the response into an ApiResult and turns that into a
 * PlanResult. The load method runs the request and the body parsing on the IO dispatcher. Along
 * the way it gives a missing response, error statuses, unreadable bodies and empty bodies their
 * own error types. When a success carries data, it launches PlanRequest in the caller's scope,
 * stores the item through PelraRixDbUtil, starts PlanSyncCoroutine in GlobalScope and returns
 * PlanResultSuccess.
 */
package app.network2

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import kotlinx.serialization.DeserializationStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import app.dbutil.PelraRixDbUtil
import app.network.request.VariantApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.AppError
import app.network3.ErrorNetwork
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.remote.entity.PlanSource
import app.service.AppUtils
import app.stacktrace.Logger2
import app.support2.RuntimeFailure
import app.pelrarix.model.Item
import app.pelrarix.model.NetworkFail
import app.pelrarix.model.PlanResult
import app.pelrarix.model.PlanResultSuccess
import json.JsonHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The url is used only for the request; store and key are only passed on to the coroutines started
 * after a successful load.
 */
class SessionLoader(

    private val url: String,
    private val store: PelraRixService,
    private val key: String
) {

    /**
     * Any AppError becomes NetworkFail, and any ApiResult that is neither an AppError nor a
     * SuccessResponse ends in RuntimeFailure.
     */
    suspend fun load(scope: CoroutineScope): PlanResult {

        val dataConnection = VariantApiRequest(url, 8)

        val apiResult: ApiResult = withContext(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                // A null response ends this block with null, which the elvis after the block turns
                // into ErrorNetwork.
                val httpResponse = dataConnection.executeSuspending() ?: return@withContext null

                if (HttpResponseUtils.isFailure(httpResponse)) {
                    val errorBody = httpResponse.body
                    val code = httpResponse.code
                    if (errorBody == null) {
                        ErrorNoBody(code)
                    } else if (code == 400 || code == 409 || code == 422 || code == 429) {
                        val str = errorBody.string()
                        var apiErrorResponse: ApiErrorResponse? = null

                        try {
                            if (str.isNotEmpty()) {
                                val parser = JsonHolder.json
                                val serializer = AppUtils.makeNullableSerializer(
                                    ApiErrorResponse.serializer()
                                )
                                apiErrorResponse = parser.decodeFromString(serializer, str)
                            }
                        } catch (e: Exception) {
                            // Decoding failures are logged with the raw body and otherwise
                            // swallowed, so they fall through to ErrorParse.
                            Logger2.d("JsonIO", str, e)
                        }

                        if (apiErrorResponse != null) {
                            // Missing details become an empty map, so ErrorResponse always gets a
                            // JsonObject.
                            val headerMap = apiErrorResponse.details ?: emptyMap()
                            ErrorResponse(
                                apiErrorResponse.code,
                                JsonObject(headerMap),
                                apiErrorResponse.message
                            )
                        } else {
                            ErrorParse(code)
                        }
                    } else if (code >= 500) {
                        ErrorServer(code)
                    } else if (code >= 400) {
                        // Any other 4xx status, such as 404, is also reported as ErrorServer.
                        ErrorServer(code)
                    } else {
                        // A failure status below 400 cannot be classified and becomes
                        // ErrorUnknown.
                        ErrorUnknown()
                    }
                } else {
                    val code = httpResponse.code
                    // Responses with status 204 or 205 skip body reading and yield an empty
                    // SuccessResponse, whose data is then checked below.
                    if (code != 204 && code != 205) {
                        val body = httpResponse.body
                        if (body != null) {
                            val bufferedSource = body.source()
                            var response: SuccessResponse<Item>? = null
                            try {
                                // An exhausted source leaves response null, so an empty body
                                // becomes ErrorParse rather than a success.
                                if (!bufferedSource.exhausted()) {
                                    val parser = JsonHolder.json
                                    val serializer = AppUtils.makeNullableSerializer(
                                        SuccessResponse.serializer(Item.serializer())
                                    )
                                    response =
                                        parser.decodeFromBufferedSource(serializer, bufferedSource)

                                }
                            } catch (e: Exception) {
                                // Parse errors are logged, and the finally block closes the body
                                // on every path, including after a failed decode.
                                Logger2.d("JsonIO", e.message ?: "", e)
                            } finally { body.close() }

                            response ?: ErrorParse(code)
                        } else {
                            ErrorNoBody(code)
                        }
                    } else {
                        SuccessResponse<Item>()
                    }
                }
            } ?: ErrorNetwork()
        }

        return when (apiResult) {
            is AppError -> NetworkFail(apiResult)
            is SuccessResponse<*> -> {
                // A success whose data is null ends here as NetworkFail(null, null) before any
                // side effect runs.
                val item = apiResult.data as Item? ?: return NetworkFail(null, null)
                // PlanRequest is launched in the caller's scope and not awaited, so it may still
                // be running when this method returns.
                scope.launch(block = PlanRequest(store, item) as suspend CoroutineScope.() -> Unit)
                val instance = PelraRixDbUtil.instance
                instance.insertPlanFromSource(item, PlanSource.User)
                // This job runs in GlobalScope, so cancelling the caller's scope does not cancel
                // it.
                val asyncJob = GlobalScope.async(block = PlanSyncCoroutine(store, key) as suspend CoroutineScope.() -> Any?)
                asyncJob.g0()
                PlanResultSuccess(item)
            }

            else -> throw RuntimeFailure(0)
        }
    }
}
