package app.allavio

import api.CloudRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

internal suspend fun fetchResponse(request: CloudRequest): ApiResult {
    val result = E1_2.O { parseResponse(request) }
    // A null from parseResponse means no HTTP response, reported as ErrorNetwork.
    return result ?: ErrorNetwork()
}
