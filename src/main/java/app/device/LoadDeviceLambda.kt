package app.device

import androidx.lifecycle.viewModelScope
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.network.request.VariantApiRequest
import app.network3.AppError
import app.network3.SuccessResponse
import app.tracking.Analytics
import com.google.android.gms.internal.measurement.D2_2
import com.google.android.gms.internal.measurement.E1_2
import json.EmptyData
import kotlinx.coroutines.launch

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
    val result = E1_2.O { fetchDevicesLambda(request) }
    if (result is SuccessResponse<*>) {
        // Throws if the success payload is not an EmptyData.
        result.data as EmptyData
        val managed = viewModel.isManaged()
        if (managed) {
            val value = viewModel.getDeviceInfo().deviceList.d()
            val data = value?.firstOrNull { it.deviceId == viewModel.getDeviceId() }
            if (data != null) {
                // Throws if the matched device has no obnoDex.
                val obnoDex = data.obnoDex!!
                val screen = AnalyticsScreen.`$AppViewScreen`
                val params = Analytics.newParams()
                D2_2.n(1, params, AnalyticsKey.data_analysis_version, false)
                params.put(AnalyticsKey.cloud_device_type, obnoDex.deviceType)
            }
        }
        // Runs only on success, before the refresh coroutine is launched.
        resultBlock()
        viewModel.viewModelScope.launch { refreshAfterLoadLambda(viewModel) }
    }
    // Only AppError results carry a message; any other result leaves errMsg empty, so no toast is
    // shown.
    val errMsg = if (result is AppError) result.errorMessage() else ""
    if (!errMsg.isBlank()) {
        E1_2.P { errMsg.showDeviceErrorToast() }
    }
}
