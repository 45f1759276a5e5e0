/*
 * Runs ResponseParser on the IO dispatcher. A null result, meaning the request produced no
 * response, becomes ErrorNetwork.
 */
package app.events3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.request.ReportRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

internal class ResponseFetcher(private val request: ReportRequest) {
    suspend fun fetch(): ApiResult {
        return withContext(Dispatchers.IO) {
            ResponseParser(request).parse()
        } ?: ErrorNetwork()
    }
}
