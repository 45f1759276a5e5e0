package app.network2

import api.request.ApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

class ResultFetcher2(private val dataSource: ApiRequest) {

    suspend fun fetch(): ApiResult {
        // A null result from the mapping falls back to ErrorNetwork.
        return (E1_2.O(ResponseMapper(dataSource))) ?: ErrorNetwork()
    }
}
