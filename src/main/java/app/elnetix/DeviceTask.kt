package app.elnetix

import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.ObnoDexPlugin2
import plugin.PluginManager

/**
 * The refresh of one cloud PC that a boot starts (DeviceViewModel.startBoot): fetches the info of
 * [deviceId] from the cloud-PC service of the registered ObnoDexPlugin.
 */
class DeviceTask(private val deviceId: String) {
    suspend operator fun invoke() {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin2 }
            ?: throw IllegalStateException("No IPlugin of ${ObnoDexPlugin2::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as ObnoDexPlugin2).getService().fetchObnoDexInfo(deviceId)
    }
}
