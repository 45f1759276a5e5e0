/*
 * Runs WolDeviceResponseMapper over the repository on the IO dispatcher and returns its ApiResult,
 * or a new ErrorNetwork when that is null.
 */
package device.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

class FallbackResultSuspend(
    private val repository: DeviceApiRequest
) {

    suspend operator fun invoke(): ApiResult {
        val result = withContext(Dispatchers.IO) {
            WolDeviceResponseMapper(repository).run()
        }

        return result ?: ErrorNetwork()
    }

}
