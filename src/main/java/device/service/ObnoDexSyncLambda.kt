/*
 * Fetches the cloud PC device list and publishes it to the service's devices LiveData. When the
 * service's database is ready, it also saves a timestamped JSON snapshot in settings. An error
 * result is logged and, if notifyError is set, its message is shown as a toast from a coroutine
 * launched on the caller's scope.
 */
package device.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.device.model.MyDevice
import app.device.model2.ObnoDexDevicesCache
import app.device.model2.ObnoDexDevicesResp
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import json.JsonHolder
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.tencent.mars.xlog.Log
import app.toast.showAppToast

class ObnoDexSyncLambda(private val viewModel: DeviceService, private val notifyError: Boolean) {

    suspend operator fun invoke(scope: CoroutineScope) {

        val request = DeviceApiRequest("/api/v1/device/cloud_pc/list", HttpMethod.GET, 0)
        // The cast cannot fail on null, because ResponseWrapLambda replaces a null result with
        // ErrorNetwork.
        val response = withContext(Dispatchers.IO) { ResponseWrapLambda(request).invoke() } as ApiResult
        // Results that are neither SuccessResponse nor AppError fall through with no effect.
        when (response) {

            is SuccessResponse<*> -> {
                // Null data or a null device list becomes an empty list, so observers receive an
                // empty list rather than null.
                val devices = (response.data as ObnoDexDevicesResp?)?.devices.orEmpty()
                (viewModel.deviceState.devices as MutableLiveData<List<MyDevice>?>).value = devices

                // If the database is not ready, the LiveData is still updated but the stored
                // snapshot is left unchanged.
                if (viewModel.databaseReady) {
                    val cache = ObnoDexDevicesCache(
                        timestamp = System.currentTimeMillis(),
                        devices = devices
                    )
                    // If encoding fails, the exception is logged and the setting is overwritten
                    // with an empty string.
                    val deviceJson = try {
                        JsonHolder.instance.encodeToString(
                            ObnoDexDevicesCache.serializer(), cache
                        )
                    } catch (e: Exception) {
                        Logger2.error(
                            "JsonIO",
                            ObnoDexDevicesCache::class.simpleName ?: "",
                            throwable = e
                        )
                        ""
                    }
                    viewModel.getSettings().obnoDexDevices = deviceJson
                }
            }

            is AppError -> {

                Log.i("[" + Logger2.LOG_TAG + "][DeviceService]", "sync cloud pc device error")
                if (notifyError) {
                    // The toast runs in a new coroutine on the given scope, not inline in this
                    // suspend call.
                    scope.launch {
                        showAppToast(response.message)
                    }
                }

            }

        }


    }

}
