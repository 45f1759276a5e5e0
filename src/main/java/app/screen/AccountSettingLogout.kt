/*
 * Logs the user out through the startup plugin's login service and refreshes the cached server
 * client id in the background. It then dismisses any loading dialog and sends the user to the TV
 * or phone login screen. Last, it closes the settings activity with a slide animation.
 */
package app.screen

import android.content.Intent
import plugin.PluginManager
import app.router.Router
import app.signin.ServerClientIdReader
import app.startup2.StartupPlugin
import app.util2.ContextUtil
import app.device.DeviceInfo
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.AccountSettingActivity

class AccountSettingLogout(private val activity : AccountSettingActivity) {
    suspend fun run() {
        val pluginObj =
            PluginManager.registeredPlugins
                .find { plugin -> plugin is StartupPlugin }
        // Stops with IllegalStateException when no registered plugin is a StartupPlugin, which is
        // what lets the cast two lines below go unchecked.
        checkNotNull(pluginObj) {
            "No IPlugin of ${StartupPlugin::class} was found! Has you register it?"
        }
        PluginManager.installPlugin(pluginObj)
        val loginService = (pluginObj as StartupPlugin).getLoginService()
        loginService.logout()
        ServerClientIdReader.cache.loadInBackground(activity)

        activity.loadingDialog?.dismiss()
        Router.getInstance()
        val routePath = if (DeviceInfo.isTv()) "/account/TvLoginActivity" else "/account/LoginActivity"
        // NEW_TASK together with CLEAR_TASK starts login in a fresh task, so back cannot return to
        // the account settings.
        Router.build(routePath).withTransition(0, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(ContextUtil.getApplication())
        activity.finish()
        activity.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out)
    }
}
