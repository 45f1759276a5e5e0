package app.device

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

class SelvaLorFetcher(private val source: DeviceApiRequest) {
    /**
     * Never returns null: a null from the wrapped block becomes ErrorNetwork.
     */
    suspend operator fun invoke(): ApiResult = E1_2.O { ApiResponseMapper(source)() } ?: ErrorNetwork()
}
