/*
 * Runs a config request through ResponseConverter and turns a null result into ErrorNetwork, so
 * callers always get an ApiResult.
 */
package app.config2

import api.request.ApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import kotlinx.coroutines.coroutineScope

internal object ConfigFetcher {
    /**
     * 将request的属性进行查询
     */
    suspend fun fetch(request: ApiRequest): ApiResult {
        val result: ApiResult? = coroutineScope { ResponseConverter.convert(request) }
        return result ?: ErrorNetwork()
    }
}
