package device.service

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

class ResponseWrapLambda(private val api: DeviceApiRequest) {

    /**
     * A null parse result becomes ErrorNetwork, so callers receive an ApiResult instead of null.
     */
    suspend operator fun invoke(): ApiResult =
        E1_2.O { ResponseParseLambda(api).invoke() } as ApiResult? ?: ErrorNetwork()

}
