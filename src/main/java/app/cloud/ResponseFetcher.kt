/*
 * Runs the parser on the IO dispatcher and turns a null result, where no response came back, into
 * ErrorNetwork.
 */
package app.cloud

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

class ResponseFetcher(private val request: DeviceApiRequest) {

    suspend fun fetch(): ApiResult {
        val result = withContext(Dispatchers.IO) { ResponseParser(request).parse() }
        return result ?: ErrorNetwork()
    }
}
