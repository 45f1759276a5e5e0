/*
 * Runs responseConverter on the IO dispatcher and turns a null result into ErrorNetwork.
 */
package app.settings.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network3.ApiResult
import app.network3.ErrorNetwork

import app.request.QrLoginRequest


suspend fun QrLoginRequest.responseFetcher(): ApiResult {
    return withContext(Dispatchers.IO) { responseConverter() } ?: ErrorNetwork()
}
