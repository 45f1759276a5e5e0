package app.device

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

/**
 * 执行请求
 */
internal suspend fun fetchResponseLambda(requestArgs: DeviceApiRequest): ApiResult {
    val result = E1_2.O { requestArgs.parseResponseLambda() }
    // A null parse result, meaning no response, becomes ErrorNetwork.
    return result ?: ErrorNetwork()
}
