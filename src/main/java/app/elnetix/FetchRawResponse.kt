/*
 * Runs parseRawResponse on the IO dispatcher and maps its null, meaning no response, to
 * ErrorNetwork.
 */
package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.CloudRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

suspend fun CloudRequest.fetchRawResponse(): ApiResult {
    return withContext(Dispatchers.IO) { this@fetchRawResponse.parseRawResponse() } ?: ErrorNetwork()
}
