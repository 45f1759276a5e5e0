package device.service

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

class FallbackResultSuspend(
    private val repository: DeviceApiRequest
) {

    /**
     * A null result from the wrapped request becomes ErrorNetwork, so callers never receive null.
     */
    suspend operator fun invoke(): ApiResult {
        val result = E1_2.O {
            WolDeviceResponseMapper(repository).requestFallbackDevices()
        }

        return result ?: ErrorNetwork()
    }

}
