/*
 * Fetches the device's pinned apps off the main thread, saves their ids with the device binding
 * and publishes them to filteredApps. On request, it also shows an error message as a toast.
 */
package app.selvalor

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.toast.showAppToast
import app.device.model2.AuthenticationCryptoResult
import app.network.DeviceApiRequest
import app.network3.AppError
import app.network3.SuccessResponse
import app.store.DeviceBindingStore
import app.toast.ToastLocation
import app.toast.ToastSize
import app.toast.ToastType

suspend inline fun AppListViewModel.load(showToast: Boolean) {
    val request = DeviceApiRequest(deviceKey, hasSession(), 9)
    val result = withContext(Dispatchers.IO) { fetchSelvaLor(request) }
    if (result is SuccessResponse<*>) {
        // A success whose data is null throws here, so nothing is stored or published.
        val data: AuthenticationCryptoResult = (result.data ?: throw NullPointerException("null cannot be cast to non-null type com.ixsavo.device.model.PinnedAppResp")) as AuthenticationCryptoResult
        // the repository is resolved before the pinned apps are stored
        statusFlow.value
        DeviceBindingStore.instance.saveDevice(deviceKey) { it.copy(appIds = data.apps.map { app -> app.appId() }) }
        filteredApps.value = data.apps
    }
    if (showToast) {
        var message = ""
        // Only an AppError supplies a message; any other non-success result shows no toast.
        if (result is AppError && message.isBlank()) {
            message = result.message
        }
        if (message.isNotBlank()) {
            // Android shows toasts on the main thread, so the call switches to Main whatever the
            // caller's context is.
            withContext(Dispatchers.Main) { showAppToast(message, Toast.LENGTH_SHORT, ToastType.TEXT_TOAST, ToastLocation.CENTER, ToastSize.LARGE) }
        }
    }
}
