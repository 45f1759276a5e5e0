package app.room2

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

class SafeRequestCall(
    private val request: DeviceApiRequest,
) {
    /**
     * A null result becomes ErrorNetwork, so callers always receive an ApiResult.
     */
    suspend operator fun invoke(): ApiResult = E1_2.O { ExecuteRequestCall(request)() } ?: ErrorNetwork()
}
