/*
 * Runs the action request and turns a missing HTTP response (null) into ErrorNetwork, so callers
 * always get an ApiResult.
 */
package app.controller

import app.network3.ApiResult
import app.network3.ErrorNetwork
import app.request.ActionRequest
import kotlinx.coroutines.coroutineScope

suspend fun ActionRequest.fetchResultCoroutine(): ApiResult {
    return coroutineScope { this@fetchResultCoroutine.parseResponseCoroutine() } ?: ErrorNetwork()
}
