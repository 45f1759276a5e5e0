package app.elnetix

import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.IObnoDexPlugin
import plugin.PluginManager

/**
 * The refresh of one cloud PC that a boot starts (DeviceViewModel.startBoot): fetches the info of
 * [deviceId] from the cloud-PC service of the registered ObnoDexPlugin.
 */
class DeviceTask(private val deviceId: String) {
    suspend operator fun invoke() {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IObnoDexPlugin }
            ?: throw IllegalStateException("No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as IObnoDexPlugin).getService().fetchObnoDexInfo(deviceId)
    }
}
