package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ixsavo.account.ui.fragment.CoroutineUtils
import app.network.DeviceApiRequest
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse
import app.device.model.CostSample as CostInfo
import cloud.welrolor.ObnoDexCostInfoResp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class CostInfoPoller(private val deviceId: String) {
    suspend fun run(scope: FlowCollector<CostInfo>) {
        // Only an AppError other than 1004 ends the loop. Success and every other result keep
        // polling, once per 120000 ms, which is two minutes.
        while (true) {
            var shouldContinue = true
            val url = "/api/v1/device/cloud_pc/$deviceId/cost_info"
            val response = withContext(Dispatchers.IO) {
                val request = DeviceApiRequest(
                    fullUrl = url,
                    method = HttpMethod.GET,
                    kind = 25,
                )
                CostInfoFetcher(request = request).fetch()
            }
            if (response is SuccessResponse<*>) {
                // A success without costInfo emits nothing but still keeps polling.
                val costInfoData = response.data as ObnoDexCostInfoResp
                val costInfo = costInfoData.costInfo
                if (costInfo != null) {
                    scope.emit(costInfo)
                }
            }
            // Error code 1004 means: ask again after two minutes
            if (response is AppError) {
                shouldContinue = response.code == 1004
            }
            if (shouldContinue) {
                delay(120_000L)
            }
            if (!shouldContinue) break
        }
    }
}
