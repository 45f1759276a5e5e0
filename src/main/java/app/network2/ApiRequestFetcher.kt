/*
 * Runs the wrapped ApiRequest through the boot package's ApiResponseMapper on the IO dispatcher
 * and returns the mapped ApiResult to the suspending caller.
 */
package app.network2

import api.request.ApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import app.obnodex.boot.ApiResponseMapper as ResponseMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
class ApiRequestFetcher(private val dataSource: ApiRequest) {

    /**
     * The mapping runs inside withContext(Dispatchers.IO), so the caller's dispatcher is not
     * blocked.
     */
    suspend fun fetch(): ApiResult {
        // A null result from the mapping falls back to ErrorNetwork.
        return (withContext(Dispatchers.IO) { ResponseMapper(dataSource).map() }) ?: ErrorNetwork()
    }
}
