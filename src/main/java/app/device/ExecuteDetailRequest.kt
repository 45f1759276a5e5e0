/*
 * Runs AppsResponseMapper on the IO dispatcher and turns a null result into ErrorNetwork, so
 * execute always yields an ApiResult.
 */
package app.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

internal class ExecuteDetailRequest(private val request: DeviceApiRequest) {
    suspend fun execute(): ApiResult = withContext(Dispatchers.IO) { AppsResponseMapper(request)() } ?: ErrorNetwork()
}
