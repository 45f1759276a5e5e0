/*
 * Runs ApiResponseMapper on the IO dispatcher and turns its null, meaning no response, into
 * ErrorNetwork.
 */
package app.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

class SelvaLorFetcher(private val source: DeviceApiRequest) {
    suspend operator fun invoke(): ApiResult = withContext(Dispatchers.IO) { ApiResponseMapper(source)() } ?: ErrorNetwork()
}
