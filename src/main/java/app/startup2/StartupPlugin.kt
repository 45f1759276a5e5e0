/*
 * Builds the login, config and account services when installed and wires them together. The login
 * service becomes a handler of the JS bridge plugin's scan service. The config and account
 * services listen to the login service. The config service also handles main databases that are
 * already open and any opened later.
 */
package app.startup2

import account.api.SettingsStore
import account.api.UserInfoRepository
import account.api.UserSession
import app.config2.ConfigKey
import app.config2.ConfigUtil
import app.plugin2.BasicJSBridgePlugin
import com.ixsavo.store.MainDataBase
import database.factory.DataBaseManager
import plugin.Plugin
import plugin.PluginManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StartupPlugin(name: String) : Plugin(name) {

    /**
     * The JvmName on each getter leaves the getLoginService style names free for the explicit
     * methods below. Reading a service before install assigns it throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("loginServiceValue") lateinit var loginService: UserSession
    @get:JvmName("accountServiceValue") lateinit var accountService: UserInfoRepository
    @get:JvmName("configServiceValue") lateinit var configService: SettingsStore

    /** The services under the getter names that callers use. */
    fun getLoginService(): UserSession = loginService

    fun getAccountService(): UserInfoRepository = accountService

    fun getConfigService(): SettingsStore = configService

    override fun install() {
        super.install()
        // first of all, load oneclick_login
        GlobalScope.launch { ConfigUtil.DEFAULT.fetchAndStore(arrayOf(ConfigKey.oneclick_login)) }
        val loginService = UserSession()
        // Installing throws IllegalStateException when no BasicJSBridgePlugin is registered.
        val scanPlugin = PluginManager.registeredPlugins.firstOrNull { it is BasicJSBridgePlugin } as BasicJSBridgePlugin?
            ?: error("No IPlugin of ${BasicJSBridgePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(scanPlugin)
        scanPlugin.scanService.handlers.add(loginService)
        this.loginService = loginService
        val configService = SettingsStore()
        this.loginService.addListener(configService)
        // listen for databases opened later
        synchronized(DataBaseManager.listeners) {
            DataBaseManager.listeners.add(configService)
        }
        // handle the databases that are already open
        DataBaseManager.observeDatabases().filterIsInstance<MainDataBase>()
            .forEach {
                configService.onDataBaseOpen(it)
            }

        // The config service is published only after the pass over open databases, so
        // getConfigService throws until then.
        this.configService = configService

        val accountService = UserInfoRepository()
        this.loginService.addListener(accountService)
        this.accountService = accountService
    }


}
