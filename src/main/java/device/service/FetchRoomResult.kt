/*
 * Runs ParseRoomResult on the IO dispatcher and turns its null result, returned when execute
 * yields no response, into ErrorNetwork, so callers never see null.
 */
package device.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

internal class FetchRoomResult(
    private val request: DeviceApiRequest,
) {
    suspend operator fun invoke(): ApiResult {
        return withContext(Dispatchers.IO) { ParseRoomResult(request).invoke() }
            ?: ErrorNetwork()
    }
}
