/*
 * Runs ParseAppResponseJob for the request on the IO dispatcher, and turns a null result into
 * ErrorNetwork.
 */
package app.selvalor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

suspend fun fetchSelvaLor(req: DeviceApiRequest): ApiResult {
    return withContext(Dispatchers.IO) { ParseAppResponseJob(req).invoke() } ?: ErrorNetwork()
}
