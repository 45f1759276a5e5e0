/*
 * Runs the request's mapResponse inside a coroutine scope and returns an ErrorNetwork whenever
 * that yields null.
 */
package app.allavio

import api.CloudRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import kotlinx.coroutines.coroutineScope

class ResultLoader(val repository: CloudRequest) {

    suspend fun load(): ApiResult {
        return coroutineScope<ApiResult?> {
            repository.mapResponse()
        } ?: ErrorNetwork()
    }
}
