/*
 * Removes the repository's current device and reports the outcome. Managed devices get a DELETE on
 * the cloud delete path, parsed by ParsedDetailRequest. Other devices get a POST on the unbind
 * path, parsed by ParsedDetailRequestAlt. Each result goes to its own handler. On success the
 * handler calls onDeleted; on an AppError it clears the repository's pendingTitle. After that, a
 * non-blank error message is shown as a large toast on the main dispatcher. A successful delete
 * also finds the matching device in the repository's device list and builds analytics params from
 * its obnoDex data.
 */
package app.device

import app.toast.ToastSize
import app.toast.showAppToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import worker.AnalyticsScreen as AnalyticsEvent
import worker.AnalyticsKey
import app.device.model.MyDevice
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse
import analytics.Analytics as ParamMaps
import json.EmptyData

internal class DeleteCloudDevice(
    private val repository: DeviceDetailViewModel,
    private val onDeleted: () -> Unit,
) {
    suspend fun execute() {
        // isManaged picks the HTTP method, the endpoint, the parser and the handler together, so
        // changing one branch affects none of those for the other.
        if (repository.isManaged()) {
            val path = "/api/v1/cloud_pc/delete/${repository.getDeviceId()}"
            val request = DeviceApiRequest(
                endpoint = path,
                httpMethod = HttpMethod.DELETE,
            )
            // ParsedDetailRequest switches to IO again and turns a missing response into
            // ErrorNetwork, so deleteResult is never null.
            val deleteResult = withContext(Dispatchers.IO) { ParsedDetailRequest(request).execute() }
            handleAfterDelete(deleteResult)
        } else {
            val path = "/api/v1/device/${repository.getDeviceId()}/unbind"
            val request = DeviceApiRequest(
                endpoint = path,
                httpMethod = HttpMethod.POST,
            )
            val unbindResult = withContext(Dispatchers.IO) { ParsedDetailRequestAlt(request).execute() }
            handleAfterUnbind(unbindResult)
        }
    }

    private suspend fun handleAfterDelete(result: ApiResult) {
        when (result) {
            is SuccessResponse<*> -> {
                // onDeleted only runs if the payload casts to EmptyData; a null or other payload
                // throws here first.
                val data = result.data as EmptyData
                onDeleted.invoke()
                // firstOrNull returns the first device whose deviceId equals the repository's id.
                // If the list value is null or nothing matches, the also block is skipped.
                repository.getDeviceInfo().devices.value?.firstOrNull { device ->
                    return@firstOrNull device.deviceId == repository.getDeviceId()
                }?.also { device: MyDevice ->
                    val obnoDexData = device.obnoDex!!
                    val event = AnalyticsEvent.`$AppViewScreen`
                    val params = ParamMaps.newMap()
                    params.put(AnalyticsKey.data_analysis_version, 1)
                    params.put(AnalyticsKey.cloud_device_type, obnoDexData.deviceType)
                }
            }

            is AppError -> {
                // pendingTitle is reset only on an AppError; success and any other result leave it
                // as it was.
                repository.pendingTitle = null
            }

            else -> {
            }
        }

        // This check sits after the when, so pendingTitle is already cleared before the toast; a
        // blank message shows nothing.
        if (result is AppError) {
            val errorMsg = result.message
            if (errorMsg.isNotBlank()) {
                withContext(Dispatchers.Main) { showAppToast(errorMsg, toastSize = ToastSize.LARGE) }
            }
        }
    }

    /**
     * Handles results the same way as handleAfterDelete, except that no device lookup or analytics
     * params follow a success.
     */
    private suspend fun handleAfterUnbind(result: ApiResult) {
        when (result) {
            is SuccessResponse<*> -> {
                val data = result.data as EmptyData
                onDeleted.invoke()
            }

            is AppError -> {
                repository.pendingTitle = null
            }

            else -> {
            }
        }

        if (result is AppError) {
            val errorMsg = result.message
            if (errorMsg.isNotBlank()) {
                withContext(Dispatchers.Main) { showAppToast(errorMsg, toastSize = ToastSize.LARGE) }
            }
        }
    }
}
