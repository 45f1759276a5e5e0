package common

import app.config.ConfigHolder
import app.device3.DevicePlugin
import events.FileTransferHolder
import events.ViewModeHolder
import plugin.PluginManager

/**
 * Argument-free actions, chosen by [kind]: 1 opens the safety settings page (the device-control
 * guide toast's action); the desktop card's: 2 gives the device plugin's store of
 * wake-on-LAN attempts (installing the plugin first), 3 announces a tap on the file-transfer entry
 * and 4 a tap on the view-mode entry.
 */
class SharedFunction(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The device-control guide toast's action text: opens the session's safety settings page.
        1 -> ConfigHolder.DEFAULT_CONFIG.post(toolbarevents.NavigateEvent(app.ui.settings.SafetySettings()))
        2 -> {
            val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(plugin)
            (plugin as DevicePlugin).settingsStore
        }
        3 -> ConfigHolder.DEFAULT_CONFIG.post(FileTransferHolder())
        4 -> ConfigHolder.DEFAULT_CONFIG.post(ViewModeHolder())
        else -> throw IllegalArgumentException("Unknown kind: $kind")
    }
}
