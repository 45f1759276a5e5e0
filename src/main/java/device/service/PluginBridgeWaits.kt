package device.service

import androidx.lifecycle.asFlow
import app.device3.DevicePlugin
import kotlinx.coroutines.flow.first
import plugin.PluginManager

/**
 * Suspends until the device list of the registered DevicePlugin holds [key] as a connected
 * device (the check of MatchingEntryCheckTask). Callers bound the wait with withTimeout.
 * Throws IllegalStateException when no DevicePlugin is registered.
 */
suspend fun PluginBridge.reportDelay(key: String) {
    val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
        ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
    PluginManager.installPlugin(plugin)
    val check = MatchingEntryCheckTask(key)
    (plugin as DevicePlugin).deviceService.deviceState.devices.asFlow().first { check(it) }
}
