/*
 * Fetches a PinnedAppResp for the device and, on success, publishes its apps through the view
 * model's checkedLazy LiveData; on failure the LiveData keeps its old value.
 */
package app.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import app.device.model.MyDevice
import app.device.model2.PinnedAppResp
import app.network.DeviceApiRequest
import app.network3.SuccessResponse

class SelvaLorLoader(private val app: MyDevice, private val viewModel: SelvaLorViewModel) {
    suspend operator fun invoke() {
        val api = DeviceApiRequest(app.deviceId, app.isTargetPlatform, 9)
        val result = withContext(Dispatchers.IO) { SelvaLorFetcher(api)() }
        if (result is SuccessResponse<*>) {
            val resp = result.data as PinnedAppResp
            (viewModel.checkedLazy.value as MutableLiveData<List<Any?>?>).value = resp.apps
        }
    }
}
