package app.device

import app.network.request.VariantApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2
import json.EmptyData

/**
 * 执行请求
 */
internal suspend fun fetchDevicesLambda(requestArgs: VariantApiRequest): ApiResult {
    val result = E1_2.O { requestArgs.parseDevicesResponseLambda<EmptyData>() }
    // A null parse result becomes ErrorNetwork, so callers never receive null.
    return result ?: ErrorNetwork()
}
