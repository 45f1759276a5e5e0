/*
 * Runs WolResponseMapper on the IO dispatcher and turns a missing response into ErrorNetwork, so
 * callers always get a result.
 */
package device.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

class WolRequestRunner(private val request: DeviceApiRequest) {

    public suspend fun run(): ApiResult {
        return withContext(Dispatchers.IO) {
            WolResponseMapper(request).run()
        } ?: ErrorNetwork()
    }
}
