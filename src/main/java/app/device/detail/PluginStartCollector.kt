package app.device.detail

import app.obnodex.boot.IObnoDexPlugin
import plugin.PluginManager
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment

// Looks up the registered cloud PC plugin and fetches info for the current device.
internal suspend fun ObnoDexDeviceDetailFragment.startObnoDexPlugin() {
    // If no IObnoDexPlugin is registered, error() throws IllegalStateException and nothing is
    // installed.
    val obnoDexPlugin = PluginManager.registeredPlugins
        .firstOrNull {
            it is IObnoDexPlugin
        } ?: error("No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?")
    // The plugin is installed before its service is used. The cast cannot fail, because the lookup
    // matched that type.
    PluginManager.installPlugin(obnoDexPlugin)
    (obnoDexPlugin as IObnoDexPlugin).getService().fetchObnoDexInfo(deviceViewModel().getDeviceId())
}
