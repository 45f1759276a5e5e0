/*
 * Runs parseCloudResponse on the IO dispatcher and turns its null (no response) into ErrorNetwork,
 * so callers always get an ApiResult.
 */
package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

suspend fun DeviceApiRequest.fetchCloudResponse(): ApiResult {
    return withContext(Dispatchers.IO) { this@fetchCloudResponse.parseCloudResponse() } ?: ErrorNetwork()
}
