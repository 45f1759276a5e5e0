/*
 * Runs the app-pin response mapper on the IO dispatcher and turns its null, meaning no response,
 * into ErrorNetwork.
 */
package app.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.request.AppPinRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

internal class DeviceAppsFetcher(private val source: AppPinRequest) {
    suspend operator fun invoke(): ApiResult = withContext(Dispatchers.IO) { DeviceAppsResponseMapper(source)() } ?: ErrorNetwork()
}
