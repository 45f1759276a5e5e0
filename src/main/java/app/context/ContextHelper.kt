package app.context

import app.account2.AccountStore
import app.startup2.StartupPlugin
import app.util2.DeviceIdUtil
import kotlinx.coroutines.CoroutineScope
import plugin.PluginManager

/**
 * What the rest of the app reads about the running session: [handler] is set by AppInitializer
 * once the licence is agreed, and until then no plugin is looked up (no token is sent, no user
 * work is started).
 */
object ContextHelper {

    @JvmField
    var handler: (() -> Any?)? = null

    /**
     * The signed-in user's session scope, cancelled on logout; null before the licence is agreed
     * or while nobody is signed in. Throws if no StartupPlugin is registered.
     */
    @JvmStatic
    fun currentScope(): CoroutineScope? {
        if (handler == null) {
            return null
        }
        val startupPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(startupPlugin)
        return (startupPlugin as StartupPlugin).loginService.sessionScope
    }

    @JvmStatic
    fun getScope(): CoroutineScope? = currentScope()

    /** The signed-in user's id, "" when signed out. */
    @JvmStatic
    fun currentId(): String = AccountStore.getUserId()

    /** This device's id as the server registered it, "" before the first device sync. */
    @JvmStatic
    fun currentDeviceId(): String = DeviceIdUtil.getDeviceId()
}
