package app.elnetix

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

suspend fun fetchTask(request: DeviceApiRequest): ApiResult {
    val result: ApiResult? = E1_2.O { fetchResponseTask(request) }
    // No response becomes ErrorNetwork, so the result is never null.
    return result ?: ErrorNetwork()
}
