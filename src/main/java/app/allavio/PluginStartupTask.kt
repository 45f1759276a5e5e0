package app.allavio

import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.IObnoDexPlugin
import kotlinx.coroutines.delay
import plugin.PluginManager

class PluginStartupTask(val page: ObnoDexBootPage) {
    suspend fun run() {
        // Waits one second before looking up the plugin.
        delay(1000L)
        // Throws IllegalStateException if no IObnoDexPlugin is registered.
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IObnoDexPlugin }
            ?: error("No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        // The plugin must also be a ObnoDexPlugin, or this cast throws.
        val service = (plugin as ObnoDexPlugin).getService()
        service.scheduleDeviceRefresh(page.viewModel.deviceId)
    }
}
