/*
 * Sends the wake-on-LAN request for one device and moves its state flow from STARTED to either an
 * ErrorState or a ConnectingState. The response's JsonObject supplies network and router facts,
 * which go to a state report job. On success the task also launches a two-minute timeout watcher
 * and a stale-entry cleanup job. All jobs run in the bridge's scope, and the report and cleanup
 * jobs replace any earlier job kept for the same device id.
 */
package device.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.os.SystemClock
import jsonutil.AppContextHolder
import app.device.model.ConnectingState
import app.device.model.DeviceState
import app.device.model.DeviceStateConstant
import app.device.model.ErrorState
import app.network.DeviceApiRequest
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

class WolWakeTask(private val statusFlow: MutableStateFlow<DeviceState>,private val deviceId:String,private val operator: PluginBridge) {
    public suspend fun run() {
        // 开始连接状态
        statusFlow.value = DeviceStateConstant.STARTED

        var error: Int? = null
        var currentDeviceInSameNetwork = false
        var assistCount = 0
        var routerWol = false
        var routerType = ""
        var routerModel = ""
    
        val request =
            DeviceApiRequest("/api/v1/device/$deviceId/wake_on_lan/req", method = HttpMethod.POST, kind = 0)
        val result = withContext(Dispatchers.IO) {
            WolRequestRunner(request).run()
        }
        // An AppError publishes its code and message and also records the code, which later skips
        // the timeout and cleanup jobs.
        if (result is AppError) {
            val errorState = ErrorState(result.code, result.message)
            error = result.code
            statusFlow.value = errorState
        }

        when (result) {
            is SuccessResponse<*> -> {
                (result.data as JsonObject).apply {
                    currentDeviceInSameNetwork =
                        AppContextHolder.getBoolean(this, "current_device_in_same_network")
                    assistCount = AppContextHolder.getInt(0, this, "assist_count")

                    routerWol =
                        AppContextHolder.getBoolean(this, "router_wol")

                    routerType =
                        AppContextHolder.getString(this, "router_type", "") ?: ""

                    routerModel =
                        AppContextHolder.getString(this, "router_model", "") ?: ""
                }
            }


            else -> {}
        }

        // Elapsed realtime is monotonic, so clock changes do not affect the start time shared by
        // the connecting state and the cleanup job.
        val createTime = SystemClock.elapsedRealtime()
        if (error == null) {
            // 开始连接
            statusFlow.value = ConnectingState(createTime)

            // 开始计时120s
            operator.scope.launch {
                WolTimeoutWatcher(
                    statusFlow,
                    operator,
                    deviceId
                ).run()
            }
        }

        // The report job runs even after an error and receives the error code; any earlier job for
        // this device is cancelled first.
        operator.listeners[deviceId]?.cancel()
        operator. listeners[deviceId] = operator.scope.launch {

            WolStateReportTask(
                error,
                routerWol,
                routerType,
                routerModel,
                currentDeviceInSameNetwork,
                assistCount,
                operator,
                deviceId
            ).invoke()
        }

        // Runs only on success: any earlier cleanup job for the device is cancelled before the new
        // one is stored.
        if (error == null) (operator. index[deviceId]?.cancel()).also {
            operator. index[deviceId] = operator.scope.launch {
                StaleEntryCleanupTask(operator,deviceId,createTime,currentDeviceInSameNetwork).invoke()
            }
        }
    }
}
