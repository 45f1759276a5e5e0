/*
 * Blocks the calling thread until parseApiResponse finishes on the IO dispatcher, and returns
 * ErrorNetwork when it yields null.
 */
package app.wol

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.request.ReportRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import kotlinx.coroutines.runBlocking

/**
 * 该方法会同步等待处理结果
 * 如果是主协程使用建议使用 launch(Dispatchers.Default)或IO里面包起来
 */
internal fun ReportRequest.callApiResponse(): ApiResult {
    // Because runBlocking holds the thread, a call from the main thread freezes it for the whole
    // request.
    return runBlocking {
        withContext(Dispatchers.IO) { parseApiResponse(this@callApiResponse) } ?: ErrorNetwork()
    }
}
