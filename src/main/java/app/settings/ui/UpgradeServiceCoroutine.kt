/*
 * Takes the first registered InstallableModule plugin and installs it, then asks its upgrade
 * service for update info on the IO dispatcher. It throws IllegalStateException when no such
 * plugin is registered.
 */
package app.settings.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.plugin.InstallableModule
import plugin.PluginManager
import app.model2.UpgradeInfo

suspend fun upgradeService(): UpgradeInfo? {
    val plugin = PluginManager.registeredPlugins.filterIsInstance<InstallableModule>().firstOrNull()
        ?: error("No IPlugin of ${InstallableModule::class} was found! Has you register it?")
    PluginManager.installPlugin(plugin)
    val service = plugin.upgradeService
    return withContext(Dispatchers.IO) {
        service.getUpdateInfo()
    }
}
