/*
 * Sends the full app list for a device as an AppPinRequest and reacts to the result. On success it
 * reports how many apps were added, and on an AppError with a message it shows a large toast on
 * the main thread. For devices with an obnoDex it also fills analytics parameters with the added
 * app names.
 */
package app.device

import kotlinx.coroutines.Dispatchers
import app.toast.ToastSize
import app.toast.showAppToast
import kotlinx.coroutines.withContext
import app.analytics.params.AnalyticsParams as EventParams
import app.device.model.AppItem
import app.device.model.MyDevice
import app.device.ui.PickerCallback
import app.network.request.AppPinRequest
import app.network3.AppError
import app.network3.SuccessResponse
import json.EmptyData
import worker.AnalyticsKey
import worker.AnalyticsScreen

class AppsSyncer(private val app: MyDevice, private val apps: List<AppItem>, private val addedApps: ArrayList<AppItem>, private val onCountChanged: PickerCallback) {
    suspend operator fun invoke() {
        // Existing apps come first, then the added ones; the list is not deduplicated, so 3
        // existing and 2 added apps send 5 ids.
        val list = apps + addedApps
        val ids = list.mapTo(ArrayList()) { it.appId() }

        val data = AppPinRequest(app.deviceId, ids, app.isTargetPlatform)
        val pinResult = withContext(Dispatchers.IO) { DeviceAppsFetcher(data)() }
        if (pinResult is SuccessResponse<*>) {
            pinResult.data as EmptyData
            // The callback gets the added count (2 in that example) and runs only on success.
            onCountChanged(addedApps.size)
        }
        val message = if (pinResult is AppError && "".isBlank()) pinResult.message else ""
        if (message.isNotBlank()) {
            withContext(Dispatchers.Main) { showAppToast(message, toastSize = ToastSize.LARGE) }
        }
        // Analytics parameters are built only for devices that have a obnoDex.
        val obnoDex = app.obnoDex
        if (obnoDex != null) {
            val apps = addedApps.map { it.name }
            val screen = AnalyticsScreen.AppViewScreen
            val params = EventParams.create()
            params.put(AnalyticsKey.data_analysis_version, 1)
            params.put(AnalyticsKey.cloud_device_type, obnoDex.deviceType)
            params.put(AnalyticsKey.content_string, apps.toTypedArray())
        }

    }
}
