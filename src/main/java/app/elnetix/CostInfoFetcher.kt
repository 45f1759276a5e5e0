package app.elnetix

import app.coroutine.CoroutineUtils
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import cloud.welrolor.ObnoDexCostInfoResp

internal class CostInfoFetcher(private val request: DeviceApiRequest) {
    suspend fun fetch(): ApiResult<ObnoDexCostInfoResp> {
        val parsed = CoroutineUtils.runSuspend {
            CostInfoParser(request = request).parse()
        }
        // A null from the parser means no HTTP response, so it is reported as ErrorNetwork.
        return parsed ?: ErrorNetwork()
    }
}
