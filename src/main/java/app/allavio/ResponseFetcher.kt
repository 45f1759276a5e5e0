/*
 * Runs parseResponse on the IO dispatcher and maps a missing response (null) to ErrorNetwork, so
 * callers always get an ApiResult.
 */
package app.allavio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.CloudRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

internal suspend fun fetchResponse(request: CloudRequest): ApiResult {
    val result = withContext(Dispatchers.IO) { parseResponse(request) }
    return result ?: ErrorNetwork()
}
