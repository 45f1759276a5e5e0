package app.cloud

import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import cloud.api.CloudDiscoveryGoodsList
import com.google.android.gms.internal.measurement.E1_2

class FetchGoods(
    private val api: DeviceApiRequest<CloudDiscoveryGoodsList>
) {
    suspend fun run(): ApiResult<CloudDiscoveryGoodsList> {
        val execute = E1_2.O {
            ParseResponse(api).run()
        }
        // A null outcome is reported as ErrorNetwork, so run never returns null.
        return execute ?: ErrorNetwork()
    }
}
