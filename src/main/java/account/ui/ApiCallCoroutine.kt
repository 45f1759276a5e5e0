/*
 * Runs toApiResult for the request inside coroutineScope and turns a null result into
 * ErrorNetwork, so callers get a non-null ApiResult.
 */
package account.ui

import kotlinx.coroutines.coroutineScope
import app.request.ActionRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork

/**
 * 在独立的协程作用域中执行请求，没有结果时返回 [ErrorNetwork]。
 */
suspend fun apiCall(request: ActionRequest): ApiResult {
    return coroutineScope { request.toApiResult() } ?: ErrorNetwork()
}
