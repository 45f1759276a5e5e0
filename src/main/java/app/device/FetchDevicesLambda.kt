/*
 * Runs fetchPlanResult on the IO dispatcher and expects an empty data payload (EmptyData). A null
 * result becomes ErrorNetwork, so callers always get an ApiResult.
 */
package app.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.request.VariantApiRequest
import app.network2.fetchPlanResult
import app.network3.ApiResult
import app.network3.ErrorNetwork
import json.EmptyData

/**
 * 执行请求
 */
internal suspend fun fetchDevicesLambda(requestArgs: VariantApiRequest): ApiResult {
    val result = withContext(Dispatchers.IO) { requestArgs.fetchPlanResult(EmptyData.serializer()) }
    return result ?: ErrorNetwork()
}
