/*
 * On install, builds a room service manager, subscribes it to the startup plugin's login events
 * and to network events, stores it for service(), and starts a background config fetch.
 */
package app.sync

import app.config2.ConfigKey
import app.config2.ConfigUtil
import app.keepalive.NetworkHelper
import plugin.Plugin
import plugin.PluginManager
import app.roomservice.RoomServiceManager
import app.startup2.StartupPlugin
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RoomServicePlugin(name: String) : Plugin(name) {
    /**
     * Assigned only at the end of install(), so calling service() before install throws
     * UninitializedPropertyAccessException.
     */
    lateinit var roomService: RoomServiceManager

    fun service(): RoomServiceManager = roomService

    override fun install() {
        super.install()
        val manager = RoomServiceManager()

        val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin}

        if (plugin == null) {
            // error throws IllegalStateException, which aborts install before any listener is
            // registered.
            error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        }
        PluginManager.installPlugin(plugin)

        plugin as StartupPlugin
        plugin.loginService.addListener(manager)


        NetworkHelper.addListener(manager)

        this.roomService = manager

        // Install returns without waiting for the heartbeat config fetch.
        GlobalScope.launch {
            ConfigUtil.DEFAULT.fetchAndStore(arrayOf(ConfigKey.mobile_key_heartbeat))
        }
    }
}
