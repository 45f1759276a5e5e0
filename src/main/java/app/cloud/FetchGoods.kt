/*
 * Runs ParseResponse for one request on the IO dispatcher and turns a missing response into
 * ErrorNetwork, so callers always get an ApiResult.
 */
package app.cloud

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

class FetchGoods(
    private val api: DeviceApiRequest
) {
    suspend fun run(): ApiResult {
        val execute = withContext(Dispatchers.IO) {
            ParseResponse(api).run()
        }
        return execute ?: ErrorNetwork()
    }
}
