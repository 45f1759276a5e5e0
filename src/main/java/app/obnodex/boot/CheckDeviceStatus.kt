/*
 * Reads the cloud PC info once and moves the boot process to the state that fits its status.
 * RUNNING sends the batch action and ends at the destination, and the two queue statuses end there
 * without an action. BOOTING hands over to BootingDeviceState with message 3, while a null or any
 * other status returns to BootDeviceState with message 1 to boot it. An ApiError is logged and
 * reported with the check-device action before the destination.
 */
package app.obnodex.boot

import app.network3.ApiError
import app.network3.SuccessResponse
import cloud.welrolor.ObnoDexInfoResp
import com.tencent.mars.xlog.Log
import app.stacktrace.Logger2 as Logger
import plugin.PluginManager

/**
 * Routes the process to a state from a single cloud PC info fetch. Throws if no ObnoDexPlugin is
 * registered.
 */
suspend fun checkDeviceStatus(controller: ObnoDexBootProcess) {
    val devicePlugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
        ?: error("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
    PluginManager.installPlugin(devicePlugin)

    val cloudPlugin = (devicePlugin as ObnoDexPlugin).getService()
    val res = cloudPlugin.fetchObnoDexInfo(controller.deviceId)
    when (res) {
        is SuccessResponse<*> -> {
            val data = res.data as ObnoDexInfoResp
            // A success without a device returns with no transition and no action.
            val dev = data.device ?: return
            val status = dev.obnoDex?.status
            val tag = controller.tag
            val message = "cpc status: $status"
            Log.i("[${Logger.prefix}][$tag]", message)

            when (status) {
                "RUNNING" -> {
                    controller.sendAction(ObnoDexBootProcess.ACTION_BOOT_BATCH)
                    controller.transitionToDestination()
                }
                "QUEUE_READY",
                "QUEUE" -> {
                    controller.transitionToDestination()
                }
                "BOOTING" -> {
                    controller.transitionTo(BootingDeviceState::class.java)
                    // 3: request boot info
                    controller.sendMessage(3)
                }
                // A device without obnoDex info, or without a status, gets a null status and is
                // booted in the same way as an unknown status.
                null -> {
                    controller.transitionTo(BootDeviceState::class.java)
                    // 1: boot request
                    controller.sendMessage(1)
                }
                else -> {
                    controller.transitionTo(BootDeviceState::class.java)
                    controller.sendMessage(1)
                }
            }
        }
    }
    // A second when handles ApiError. A result that is neither a success nor an ApiError leaves
    // the process where it is.
    when (res) {
        is ApiError -> {
            val code = res.code
            val message = res.message
            Logger.error(controller.tag, "check device failed: $code, $message", null)
            controller.sendAction(ObnoDexBootProcess.ACTION_CHECK_DEVICE, code, message)
            controller.transitionToDestination()
        }
    }
}
