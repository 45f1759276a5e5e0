package app.device

import app.device3.DevicePlugin
import plugin.PluginManager

/**
 * After the device's alias was changed (loadDeviceLambda): the device lists are synced again, so
 * every page, this one too (it follows the lists), shows the new name.
 */
internal fun refreshAfterLoadLambda(viewModel: DeviceDetailViewModel) {
    val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
        ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
    PluginManager.installPlugin(plugin)
    (plugin as DevicePlugin).deviceService.syncMyDevices()
    viewModel.syncGroupDevices()
}
