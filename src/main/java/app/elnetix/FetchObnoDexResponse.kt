/*
 * Runs parseObnoDexResponse on the IO dispatcher and replaces its null (no response at all) with
 * ErrorNetwork, so the result is never null.
 */
package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

suspend fun DeviceApiRequest.fetchObnoDexResponse(): ApiResult {
    return withContext(Dispatchers.IO) { this@fetchObnoDexResponse.parseObnoDexResponse() } ?: ErrorNetwork()
}
