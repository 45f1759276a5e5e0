/*
 * Saves a login response across the app. The token and user id go to the account store first. The
 * nickname, given name and email then go to the startup plugin's config service, after which its
 * login service is started. Two report calls run last, all in order inside one suspend call.
 */
package app.auth

import app.account.model.LoginResp
import app.account2.AccountStore
import app.startup2.StartupPlugin
import app.support2.UpgradeDialogFactory
import plugin.PluginManager
import ui.material.TabLayoutHelper

class SessionSyncTask(val credentials: LoginResp) {
    suspend fun run() {
        // These writes come before the plugin lookup, so they stay stored even if that lookup
        // throws.
        AccountStore.accountMmkv.putText("key_token", credentials.token)
        AccountStore.accountMmkv.putText("key_user_id", credentials.userId)

        // 将用户信息写入 StartupPlugin 的配置
        val startupPlugin =
            PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        // If no StartupPlugin is registered, an IllegalStateException is thrown here, before any
        // profile field is set.
        PluginManager.installPlugin(startupPlugin)
        val configService = (startupPlugin as StartupPlugin).configService
        configService.nickName = credentials.nickName
        configService.givenName = credentials.givenName
        configService.email = credentials.email

        val startupPlugin2 =
            PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(startupPlugin2)
        (startupPlugin2 as StartupPlugin).loginService.start()

        // These report calls run only after the login service has started.
        TabLayoutHelper(6).report()
        UpgradeDialogFactory(3).report()
    }
}
