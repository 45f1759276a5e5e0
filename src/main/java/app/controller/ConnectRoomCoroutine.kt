/*
 * Joins a room for the process's remote device and hands the outcome to the state machine. A
 * pending device joins with an action request that carries its connect code, and a connected
 * device joins with a join-by-device request. A success becomes a streamer config, while an
 * AppError triggers a device resync. In every case that returns, message 1 carries a
 * JoinRoomResult.
 */
package app.controller

import app.connect2.ConnectedDevice
import app.connect2.PendingDevice
import app.device3.DevicePlugin
import app.network3.AppError
import app.network3.SuccessResponse
import app.request.ActionRequest
import app.room.JoinRoomResult
import app.room.RoomConfig
import room.JoinRoomByDeviceRequest
import com.ixsavo.streamer.model.StreamerRoomConfig
import kotlinx.coroutines.coroutineScope
import plugin.PluginManager

suspend fun RoomConnectProcess.connectRoomCoroutine(reconnect: Boolean) {
    // Send join room request to backend
    val deviceConnectInfo = this.remoteDevice
    val apiResult = when (deviceConnectInfo) {
        is PendingDevice -> {
            val req = deviceConnectInfo.run {
                ActionRequest(2, deviceId, connectCode)
            }
            coroutineScope { req.fetchResultCoroutine() }
        }
        is ConnectedDevice -> {
            val req = JoinRoomByDeviceRequest(deviceConnectInfo.deviceId, reconnect)
            coroutineScope { JoinRoomRequestBlock(req).invoke() }
        }
        else -> throw NoWhenBranchMatchedException()
    }
    // Only a SuccessResponse yields a config. Its data is cast to RoomConfig, so any other payload
    // type throws a ClassCastException.
    val joinRoomResult = if (apiResult is SuccessResponse<*>) {
        val roomInfo = apiResult.data as RoomConfig
        // Action 0 carries the device name
        if (roomInfo.deviceName.isNotEmpty())
            sendAction(0, roomInfo.deviceName)
        val streamerConfig = StreamerRoomConfig(
            roomInfo.token,
            roomInfo.serverList,
            roomInfo.timeout,
            roomInfo.signalReconnectDelay,
            roomInfo.reportToken,
            roomInfo.reportUrl
        )
        JoinRoomResult(streamerConfig, 0, null)
    } else if (apiResult is AppError) {
        // The device plugin must already be registered. If it is not, error() throws an
        // IllegalStateException and no message is sent.
        val plugin = PluginManager.registeredPlugins.find { it is DevicePlugin } as? DevicePlugin
            ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        plugin.deviceService.syncMyDevices()
        // The backend's code and message are kept. Any other result type gives code -1 and no
        // message.
        JoinRoomResult(null, apiResult.code, apiResult.msg)
    } else
        JoinRoomResult(null, -1, null)
    // Message 1 delivers the join result to the state machine
    sendMessage(1, param = joinRoomResult)
}
