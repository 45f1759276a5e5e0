/*
 * Starts and stops the wake-on-LAN background work in step with the main database and the app's
 * foreground state. Construction installs the registered settings plugin and keeps its config
 * store. Opening the database registers mainListener with the activity lifecycle tracker and,
 * while the app is in the foreground, launches the foreground service and network watcher; closing
 * removes the listener. setWolEnabled persists the flag and restarts both pieces under the
 * instance lock.
 */
package device.service

import android.content.Intent
import account.api.SettingsStore
import analytics.Analytics
import app.core3.ActivityLifecycleLogger
import app.stacktrace.Logger2
import app.util2.ContextUtil
import app.wol.WolWatcher
import com.ixsavo.device.service.wol.WolForegroundService
import com.ixsavo.store.MainDataBase
import database.factory.DataBaseListener
import plugin.PluginManager
import app.startup2.StartupPlugin as SettingsPlugin
import worker.AnalyticsKey

// name: WolOperator
// role: wol线程的拉起点
// summary: wol线程的拉起点
class WolOperator : DataBaseListener<MainDataBase> {
    val settings: SettingsStore

    init {
        // Construction fails with an error if no registered plugin is a SettingsPlugin.
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is SettingsPlugin }
            ?: error("No IPlugin of ${SettingsPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        settings = (plugin as SettingsPlugin).getConfigService()
    }

    var open = false
    override fun onDataBaseOpen(dataBase: MainDataBase) {
        open = true
        ActivityLifecycleLogger.tracker.observeForever(mainListener)
        if (ActivityLifecycleLogger.isForeground) {
            if (open) startBootWatcher()
            else {
                ContextUtil.getApplication().stopService(Intent(ContextUtil.getApplication(), WolForegroundService::class.java))
                // 注销网络变化监听
                WolWatcher.unregister()
            }

        }

        val enabled = isWolEnabled()
        val params = Analytics.newParams()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.type_bool, enabled)
    }
    /**
     * The same instance is added on open and removed on close, so removal only works while this
     * field keeps that one object.
     */
    val mainListener = ForwardingObserver(0, this)

    @Synchronized
    fun isWolEnabled(): Boolean {
        return settings.enableWolForegroundService
    }

    override fun onDataBaseClose(dataBase: MainDataBase) {
        ActivityLifecycleLogger.tracker.removeObserver(mainListener)
        open = false
    }

    /**
     * 此处开启后台线程去监听网络boot变换
     */
    fun startBootWatcher() {
            // The service starts only when enabled and not already running, while the network
            // watcher is registered either way.
            if (isWolEnabled() && !WolForegroundService.running) {
                // 启动前台服务保持应用活跃状态
                runCatching {
                    // A failed foreground start, such as one the platform refuses, is logged and
                    // not rethrown.
                    ContextUtil.getApplication().startForegroundService(Intent(ContextUtil.getApplication(), WolForegroundService::class.java))
                }.onFailure {
                    Logger2.d("WolOperator", "Started boot watcher as foreground service failed", it)
                }
            }
            WolWatcher.register()

    }

    @Synchronized
    fun setWolEnabled(enabled: Boolean) {
        // An unchanged value returns early, so the service is not restarted needlessly.
        if (isWolEnabled() == enabled) return
        settings.enableWolForegroundService = enabled
        // Stopping before startBootWatcher lets it read the new flag: turning on starts a fresh
        // service, while turning off leaves it stopped but registers the watcher again.
        ContextUtil.getApplication().stopService(Intent(ContextUtil.getApplication(), WolForegroundService::class.java))
        // 注销网络变化监听
        WolWatcher.unregister()
        startBootWatcher()
    }
}
