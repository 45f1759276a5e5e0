/*
 * Resolves the device for a DeviceSessionViewModel as a callable, keyed by its deviceId: kind 0
 * searches the registered DevicePlugin's device lists, and any other kind reads the session's
 * deviceStore state map.
 */
package app.filetransfer

import app.device3.DevicePlugin
import plugin.PluginManager

internal class DeviceLookup(
        private val sessionViewModel: DeviceSessionViewModel,
        private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Throws IllegalStateException when no DevicePlugin is registered; the plugin is
                // installed before its deviceService is read.
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                        ?: throw IllegalStateException(
                                "No IPlugin of ${DevicePlugin::class} was found! Has you register it?"
                        )
                PluginManager.installPlugin(plugin)
                // The user's own PCs are searched before the cloud PCs, as the explorer does.
                val lists = (plugin as DevicePlugin).deviceService.deviceState
                // Yields null when the id is in neither list or a list's value is null.
                lists.myDevices.value?.find { device -> device.deviceId == sessionViewModel.deviceId }
                        ?: lists.devices.value?.find { device -> device.deviceId == sessionViewModel.deviceId }
            }

            else -> sessionViewModel.deviceStore.stateMap[sessionViewModel.deviceId]
        }
    }
}
