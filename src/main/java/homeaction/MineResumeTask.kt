package homeaction

import app.startup2.StartupPlugin
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import kotlinx.coroutines.CoroutineScope
import plugin.PluginManager

/**
 * Run each time the profile tab resumes: reloads the signed-in account's info, so a change made
 * on another screen shows when coming back. Throws if no StartupPlugin is registered.
 */
class MineResumeTask(val fragment: HomeProfileFragment, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as StartupPlugin).getAccountService().loadUserInfo()
    }
}
