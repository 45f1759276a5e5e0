package app.obnodex.boot

import plugin.PluginManager

class ObnoDexSyncTask(private val task: ObnoDexBootProcess) {

    suspend fun run() {
        // The first KeyboardRequest plugin found must be a ObnoDexPlugin, or the cast below
        // throws.
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
            ?: error("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as ObnoDexPlugin).obnoDexService.fetchObnoDexInfo(task.deviceId)
    }
}
