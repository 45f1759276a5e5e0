/*
 * Runs ExecuteRequestCall on the IO dispatcher and turns its null result, meaning no HTTP
 * response, into ErrorNetwork.
 */
package app.room2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

class SafeRequestCall(
    private val request: DeviceApiRequest,
) {
    suspend operator fun invoke(): ApiResult = withContext(Dispatchers.IO) { ExecuteRequestCall(request)() } ?: ErrorNetwork()
}
