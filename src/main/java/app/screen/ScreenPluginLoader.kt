package app.screen

import app.obnodex.boot.ObnoDexPlugin2
import plugin.PluginManager
import com.ixsavo.app.ui.activity.ScreenActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Suspends while the device state is collected; each new state restarts ScreenStateAction.
 */
suspend fun screenPluginLoader(activity: ScreenActivity) {
    // Looks up the registered cloud PC plugin, failing when none was registered
    val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin2 }
        ?: error("No IPlugin of ${ObnoDexPlugin2::class} was found! Has you register it?")
    // The plugin is installed before its service is requested.
    PluginManager.installPlugin(plugin)
    (plugin as ObnoDexPlugin2).getService()
        .getOrCreateState(activity.viewModel.deviceId)
        .collectLatest(ScreenStateAction(activity, null))
}
