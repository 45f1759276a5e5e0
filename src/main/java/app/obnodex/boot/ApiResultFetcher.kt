/*
 * Runs ApiResponseMapper in a child coroutine scope and turns a null result (no response) into
 * ErrorNetwork, so fetch never returns null.
 */
package app.obnodex.boot

import api.request.ApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import kotlinx.coroutines.coroutineScope

class ApiResultFetcher(private val request: ApiRequest) {

    suspend fun fetch(): ApiResult {
        return coroutineScope {
            ApiResponseMapper(request).map()
        } ?: ErrorNetwork()
    }
}
