/*
 * Runs as a suspend function value: finds the registered security plugin, installs it, then saves
 * one device's encoded settings. If no such plugin is registered, it throws.
 */
package securitystore

import kotlinx.coroutines.CoroutineScope
import plugin.PluginManager
import security.SecurityPlugin

/** Persists one device's encoded safety settings through the security plugin's service. */
class SaveSafetyConfigJob(private val deviceId: String, private val encoded: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is SecurityPlugin }
            ?: error("No IPlugin of ${SecurityPlugin::class} was found! Has you register it?")
        // Installing first is needed because securityService is only assigned in
        // SecurityPlugin.install().
        PluginManager.installPlugin(plugin)
        (plugin as SecurityPlugin).securityService.saveSafetyConfig(deviceId, encoded)
    }
}
