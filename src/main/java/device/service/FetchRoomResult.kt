package device.service

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.CoroutineUtils

internal class FetchRoomResult(
    private val request: DeviceApiRequest,
) {
    suspend operator fun invoke(): ApiResult {
        // A null parse result, meaning no response was obtained, is reported as ErrorNetwork.
        return CoroutineUtils.runOnIo { ParseRoomResult(request).invoke() }
            ?: ErrorNetwork()
    }
}
