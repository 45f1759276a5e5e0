package app.keepalive

import app.core.ClientHolder
import app.startup2.StartupPlugin
import plugin.PluginManager

/**
 * Work posted to the main thread. Kind 5 starts the analytics client at the end of start-up. Kind 6 ends the login session after the
 * server refused the session's token: the stored token is cleared and every session listener is
 * told (see UserSession.clearSession).
 */
class KeepAliveRunnable(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Posted by AppInitializer.initialize as its last step: creates the analytics client
            // (app.analytics3.Analytics), which registers its session tracking on the application
            // and sends launch_app once.
            5 -> ClientHolder.client.value

            6 -> {
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                    ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                (plugin as StartupPlugin).loginService.clearSession()
            }

            else -> throw IllegalArgumentException("Unknown KeepAliveRunnable kind $kind")
        }
    }
}
