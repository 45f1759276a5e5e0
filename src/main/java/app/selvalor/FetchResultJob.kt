/*
 * Runs one ParseResponseJob on the request and turns its null result, meaning no response, into
 * ErrorNetwork.
 */
package app.selvalor

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import kotlinx.coroutines.coroutineScope

class FetchResultJob(private val source: DeviceApiRequest) {
    suspend operator fun invoke(): ApiResult {
        return coroutineScope { ParseResponseJob(source)() } ?: ErrorNetwork()
    }
}
