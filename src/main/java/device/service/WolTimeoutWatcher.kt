/*
 * Waits up to two minutes for the delay report on one device. It sets the connection state to
 * FINISHED if the report completes, or to DISCONNECTED if the time runs out.
 */
package device.service

import app.device.model.DeviceStateConstant
import app.device.model.DeviceState
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeout

class WolTimeoutWatcher(private val connState:MutableStateFlow<DeviceState>,private val plugin:PluginBridge,private val deviceId:String) {

    public suspend fun run(){
        // 判断是否超时(2分钟)
        try {
            withTimeout(120_000L) {
                WolDelayTask(plugin, deviceId).run()
            }
            connState.value = DeviceStateConstant.FINISHED
        } catch (_: TimeoutCancellationException) {
            // 这里处理超时
            connState.value = DeviceStateConstant.DISCONNECTED
        }
    }
}
