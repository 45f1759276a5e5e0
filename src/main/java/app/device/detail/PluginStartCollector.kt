package app.device.detail

import app.obnodex.boot.ObnoDexPlugin2
import plugin.PluginManager
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment

// Looks up the registered cloud PC plugin and fetches info for the current device.
internal suspend fun ObnoDexDeviceDetailFragment.startObnoDexPlugin() {
    // If no ObnoDexPlugin2 is registered, error() throws IllegalStateException and nothing is
    // installed.
    val obnoDexPlugin = PluginManager.registeredPlugins
        .firstOrNull {
            it is ObnoDexPlugin2
        } ?: error("No IPlugin of ${ObnoDexPlugin2::class} was found! Has you register it?")
    // The plugin is installed before its service is used. The cast cannot fail, because the lookup
    // matched that type.
    PluginManager.installPlugin(obnoDexPlugin)
    (obnoDexPlugin as ObnoDexPlugin2).getService().fetchObnoDexInfo(deviceViewModel().getDeviceId())
}
