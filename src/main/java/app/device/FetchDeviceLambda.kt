/*
 * Runs parseDeviceResponseLambda on the IO dispatcher and returns ErrorNetwork when the request
 * produced no response, so the result is never null.
 */
package app.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

/**
 * 执行请求
 */
internal suspend fun fetchDeviceLambda(requestArgs: DeviceApiRequest): ApiResult {
    val result = withContext(Dispatchers.IO) { requestArgs.parseDeviceResponseLambda() }
    return result ?: ErrorNetwork()
}
