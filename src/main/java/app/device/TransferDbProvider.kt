package app.device

import app.controller.RemoteDeviceSession
import app.sync.RoomServicePlugin
import plugin.PluginManager

/**
 * Gives the transfer service the session (controller) of a device: the one RoomServicePlugin's
 * manager keeps for that device id. Throws IllegalStateException when no RoomServicePlugin is
 * registered.
 */
class TransferDbProvider {

    /** Null when no session to [deviceId] exists. */
    fun getDevice(deviceId: String): RemoteDeviceSession? {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        return (plugin as RoomServicePlugin).roomService.getDevice(deviceId)
    }
}
