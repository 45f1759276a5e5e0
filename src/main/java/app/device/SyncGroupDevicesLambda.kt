package app.device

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
internal suspend fun syncGroupDevicesLambda(viewModel: ScreenViewModel) {
    val requestArgs = DeviceApiRequest("/api/v1/device/groups/of/my", HttpMethod.GET)
    val result = withContext(Dispatchers.IO) { fetchResponseLambda(requestArgs) }
    if (result is SuccessResponse<*>) {
        // The cast relies on parseResponseLambda decoding MyGroupDevicesResp.
        val data = result.data as MyGroupDevicesResp
        viewModel.liveData.k(data)
    }
    // Only AppError results yield a message; a blank one shows no toast.
    val errMsg = if (result is AppError) result.errorMessage() else ""
    if (!errMsg.isBlank()) {
        withContext(Dispatchers.Main) { errMsg.showGroupErrorToast() }
    }
}
