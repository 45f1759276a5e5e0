package device.service

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

class WolRequestRunner(private val request: DeviceApiRequest) {

    public suspend fun run(): ApiResult {
        return E1_2.O {
            WolResponseMapper(request).run()
        } ?: ErrorNetwork()
    }
}
