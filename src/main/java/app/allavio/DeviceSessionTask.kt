/*
 * Waits two minutes, then finds and installs the registered IObnoDexPlugin and gets its service.
 * It then collects that service's shared flow for the owner's device with a SessionCollector built
 * from the owner and this scope.
 */
package app.allavio

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.GlobalScope
import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.IObnoDexPlugin
import cloudpcdata.DeviceFetcher
import collector.SessionCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import plugin.PluginManager
import app.selvalor.DeviceViewModel
import app.allavio.RemoteDeviceControllerHeaderPresenter as ControllerBinder

class DeviceSessionTask(val owner: ControllerBinder) {
    /**
     * An extension on CoroutineScope, so this scope is what the collector receives.
     */
    suspend fun CoroutineScope.run() {
        delay(120000L)
        // Throws IllegalStateException when no IObnoDexPlugin is registered, and the plugin must
        // also be an ObnoDexPlugin for the cast below.
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IObnoDexPlugin }
            ?: error("No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val service = (plugin as ObnoDexPlugin).getService()
        val deviceId = (owner.viewModel as DeviceViewModel).deviceId
        val deviceCache = service.deviceCache
        // One shared flow per device id.
        deviceCache.putIfAbsent(deviceId, flow(DeviceFetcher(null, deviceId, service)).shareIn(GlobalScope, SharingStarted.WhileSubscribed(), 1))
        // putIfAbsent keeps any flow already cached, so tasks for one id share it. WhileSubscribed
        // runs the fetcher only while someone collects, and the replay of 1 hands late collectors
        // the latest value.
        val deviceFlow = deviceCache[deviceId]!!
        // A shared flow never completes, so this suspends until the scope is cancelled.
        deviceFlow.collect(SessionCollector(11, owner, this))
    }
}
