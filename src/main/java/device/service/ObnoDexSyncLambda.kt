package device.service

import app.device.model.MyDevice
import app.device.model2.ObnoDexDevicesCache
import app.device.model2.ObnoDexDevicesResp
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import com.google.android.gms.internal.measurement.D2_2
import com.google.android.gms.internal.measurement.E1_2
import json.JsonHolder
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

/**
 * notifyError only controls whether a failure shows a toast; failures are logged either way.
 */
class ObnoDexSyncLambda(private val viewModel: DeviceService, private val notifyError: Boolean) {

    suspend operator fun invoke(scope: CoroutineScope) {

        val request = DeviceApiRequest("/api/v1/device/cloud_pc/list", HttpMethod.GET)
        val response = E1_2.O { ResponseWrapLambda(request).invoke() } as ApiResult
        when (response) {

            is SuccessResponse<*> -> {
                // A success with no data or no device list publishes an empty list, which clears
                // previously shown devices.
                val devices = (response.data as ObnoDexDevicesResp?)?.devices.orEmpty()
                (viewModel.deviceData.devices as MutableLiveData<List<MyDevice>?>).value = devices

                // The list is persisted only once the database is ready; before that it is shown
                // but not cached.
                if (viewModel.databaseReady) {
                    val cache = ObnoDexDevicesCache(
                        timestamp = System.currentTimeMillis(),
                        devices = devices
                    )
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
                    viewModel.settings.obnoDexDevices = deviceJson
                }
            }

            is AppError -> {

                D2_2.q("[", Logger2.LOG_TAG, "][DeviceService]", "sync cloud pc device error")
                if (notifyError) {
                    E1_2.x(scope) {
                        ToastMessageJobHelper(response).invoke()
                    }
                }

            }

        }


    }

}
