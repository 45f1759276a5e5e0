package account

import app.startup2.StartupPlugin
import plugin.PluginManager

/** The signed-in state of the app's account, for pages that need an account to work. */
object AccountManager {

    /** Whether an account is signed in: a login token is stored (see UserSession.hasToken). */
    fun isLoggedIn(): Boolean {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        return (plugin as StartupPlugin).loginService.hasToken()
    }
}
