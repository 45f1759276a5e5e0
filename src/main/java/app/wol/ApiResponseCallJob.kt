package app.wol

import app.network.request.ReportRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2
import kotlinx.coroutines.runBlocking

/**
 * 该方法会同步等待处理结果
 * 如果是主协程使用建议使用 launch(Dispatchers.Default)或IO里面包起来
 */
fun ReportRequest.callApiResponse(): ApiResult {
    // runBlocking holds the calling thread until the request finishes; a null result becomes
    // ErrorNetwork.
    return runBlocking {
        E1_2.O { parseApiResponse(this@callApiResponse) } ?: ErrorNetwork()
    }
}
