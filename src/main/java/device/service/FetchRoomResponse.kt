package device.service

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.CoroutineUtils

internal class FetchRoomResponse(
    private val request: DeviceApiRequest,
) {
    suspend operator fun invoke(): ApiResult {
        // A null from the parser means execute() gave no response; it becomes ErrorNetwork.
        return CoroutineUtils.runOnIo { ParseRoomResponse(request).invoke() }
                ?: ErrorNetwork()
    }
}
