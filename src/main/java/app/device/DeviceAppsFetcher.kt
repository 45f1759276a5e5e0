package app.device

import app.network.request.AppPinRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import com.google.android.gms.internal.measurement.E1_2

class DeviceAppsFetcher(private val source: AppPinRequest) {
    /**
     * Never returns null: a null from the wrapped block becomes ErrorNetwork.
     */
    suspend operator fun invoke(): ApiResult = E1_2.O { DeviceAppsResponseMapper(source)() } ?: ErrorNetwork()
}
