/*
 * Installs the registered IObnoDexPlugin and follows its service's state flow for the view model's
 * device id, handing each state to ScreenStateAction.
 */
package app.screen

import app.obnodex.boot.IObnoDexPlugin
import plugin.PluginManager
import com.ixsavo.app.ui.activity.ScreenActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun screenPluginLoader(activity: ScreenActivity) {
    // Looks up the registered cloud PC plugin, failing when none was registered
    val plugin = PluginManager.registeredPlugins.firstOrNull { it is IObnoDexPlugin }
        ?: error("No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?")
    // Installing happens before getService; the cast cannot fail since the lookup matched
    // IObnoDexPlugin, and collectLatest cancels handling of an older state when a newer one
    // arrives.
    PluginManager.installPlugin(plugin)
    (plugin as IObnoDexPlugin).getService()
        .getOrCreateState(activity.viewModel.deviceId)
        .collectLatest(ScreenStateAction(activity, null))
}
