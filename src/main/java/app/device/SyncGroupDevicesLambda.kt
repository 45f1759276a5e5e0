/*
 * Fetches the user's device groups with GET /api/v1/device/groups/of/my. On success it publishes
 * them to the view model's liveData. An AppError with a non-blank message appears as a large toast
 * on the main thread.
 */
package app.device

import app.toast.ToastSize
import app.toast.showAppToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.device.model2.MyGroupDevicesResp
import app.network.DeviceApiRequest
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse

/**
 * 同步组设备
 */
internal suspend fun syncGroupDevicesLambda(viewModel: DeviceViewModel) {
    val requestArgs = DeviceApiRequest("/api/v1/device/groups/of/my", HttpMethod.GET)
    val result = withContext(Dispatchers.IO) { fetchResponseLambda(requestArgs) }
    if (result is SuccessResponse<*>) {
        val data = result.data as MyGroupDevicesResp
        // The list always has three entries, in a fixed order: busy, then online, then offline
        // devices.
        viewModel.liveData.value = listOf(data.busyDevices, data.onlineDevices, data.offlineDevices)
    }
    val errMsg = if (result is AppError) result.message else ""
    if (!errMsg.isBlank()) {
        withContext(Dispatchers.Main) { showAppToast(errMsg, toastSize = ToastSize.LARGE) }
    }
}
