/*
 * Fetches the detail of the repository's device with a GET and publishes the decoded DeviceDetail
 * into the repository's groupId LiveData. If the result is an AppError with a non-blank message,
 * it shows a large toast on the main dispatcher instead.
 */
package app.device

import app.toast.ToastSize
import app.toast.showAppToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import app.device.model.DeviceDetail
import app.network.DeviceApiRequest
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse

internal class LoadDeviceDetail(private val repository: DeviceDetailViewModel) {
    suspend fun execute() {
        val path = "/api/v1/device/${repository.getDeviceId()}/detail"
        val request = DeviceApiRequest(
            endpoint = path,
            httpMethod = HttpMethod.GET,
        )
        val loadResult = withContext(Dispatchers.IO) { ExecuteDetailRequest(request).execute() }
        // Results that are neither SuccessResponse nor AppError fall through with no effect;
        // groupId keeps its old value.
        when (loadResult) {
            is SuccessResponse<*> -> {
                // The success payload must be a DeviceDetail, or the cast throws before groupId is
                // updated.
                val model = loadResult.data as DeviceDetail
                (repository.groupId as MutableLiveData<DeviceDetail>).value = model
            }

            is AppError -> {
                val errorMsg = loadResult.message
                if (errorMsg.isNotBlank()) {
                    withContext(Dispatchers.Main) { showAppToast(errorMsg, toastSize = ToastSize.LARGE) }
                }
            }
        }
    }
}
