/*
 * Runs ResponseToResult and keeps only the data of a SuccessResponse. A missing response, and
 * every error result, give null, so callers cannot tell which failure happened.
 */
package app.obnodex.boot

import app.network.DeviceApiRequest
import app.network3.ErrorNetwork
import app.network3.SuccessResponse
import kotlinx.coroutines.coroutineScope

class ResultDataFetcher(private val request: DeviceApiRequest) {

    suspend fun fetch(): Any? {
        val result = coroutineScope { ResponseToResult(request).map() } ?: ErrorNetwork()

        return when (result) {
            is SuccessResponse<*> -> {
                result.data
            }
            else -> null
        }
    }
}
