/*
 * Runs parseResponse and returns the data of a SuccessResponse, or null for any other result.
 */
package app.config2

import app.network.DeviceApiRequest
import app.network3.ErrorNetwork
import app.network3.SuccessResponse
import kotlinx.coroutines.coroutineScope

suspend fun extractResponseBody(request: DeviceApiRequest): Any? {
    val result = coroutineScope { parseResponse(request) } ?: ErrorNetwork()
    return (result as? SuccessResponse<*>)?.data
}
