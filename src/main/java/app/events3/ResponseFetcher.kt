package app.events3

import app.network.request.ReportRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

internal class ResponseFetcher(private val request: ReportRequest) {
    suspend fun fetch(): ApiResult {
        // A null result becomes ErrorNetwork, so fetch never returns null.
        return E1_2.O {
            ResponseParser(request).parse()
        } ?: ErrorNetwork()
    }
}
