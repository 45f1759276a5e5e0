/*
 * Sends a VariantApiRequest for the page's device with the given message. On success it checks the
 * device's type when the device is managed, runs the caller's block and then starts a refresh.
 * When the result is an AppError with a non-blank message, it shows that message as a large toast
 * on the main thread.
 */
package app.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.network.request.VariantApiRequest
import app.network3.AppError
import app.network3.SuccessResponse
import analytics.Analytics
import json.EmptyData
import kotlinx.coroutines.launch
import app.toast.ToastSize
import app.toast.showAppToast

/**
 * 拉取当前设备的信息
 */
internal suspend fun loadDeviceLambda(
    viewModel: DeviceDetailViewModel,
    sufMessage: String,
    resultBlock: () -> Unit
) {
    val deviceId = viewModel.getDeviceId()
    val request = VariantApiRequest(deviceId, sufMessage)
    // fetchDevicesLambda already moves to IO and turns a missing response into ErrorNetwork.
    val result = withContext(Dispatchers.IO) { fetchDevicesLambda(request) }
    if (result is SuccessResponse<*>) {
        result.data as EmptyData
        val managed = viewModel.isManaged()
        if (managed) {
            val value = viewModel.getDeviceInfo().devices.value
            // The device is matched by id in the view model's devices list. No match skips this
            // step without error.
            val data = value?.firstOrNull { it.deviceId == viewModel.getDeviceId() }
            if (data != null) {
                // Throws if the matched device has no obnoDex.
                val obnoDex = data.obnoDex!!
                val screen = AnalyticsScreen.`$AppViewScreen`
                val params = Analytics.newParams()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.cloud_device_type, obnoDex.deviceType)
            }
        }
        resultBlock()
        // This is launched in the view model's scope after resultBlock has run, so
        // loadDeviceLambda returns without waiting for the refresh.
        viewModel.viewModelScope.launch { refreshAfterLoadLambda(viewModel) }
    }
    val errMsg = if (result is AppError) result.message else ""
    if (!errMsg.isBlank()) {
        withContext(Dispatchers.Main) { showAppToast(errMsg, toastSize = ToastSize.LARGE) }
    }
}
