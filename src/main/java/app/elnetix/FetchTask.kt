/*
 * Runs fetchResponseTask on the IO dispatcher and replaces a missing response with ErrorNetwork,
 * so callers always get an ApiResult.
 */
package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

suspend fun fetchTask(request: DeviceApiRequest): ApiResult {
    val result: ApiResult? = withContext(Dispatchers.IO) { fetchResponseTask(request) }
    return result ?: ErrorNetwork()
}
