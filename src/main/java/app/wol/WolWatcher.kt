/*
 * Singleton that links reporting of this device's IPv4 address and mask with handling of
 * Wake-on-LAN pushes. Its init starts a collector that passes every eventFlow emission to
 * LocalIpResolver, and adds the account listener to the startup plugin's login service. register()
 * adds the network listener, starts a job that emits an event immediately and then periodically,
 * and attaches the push listener to the room service's room state. unregister() undoes these under
 * the same lock. LocalIpResolver finally calls reportWolInfo, which sends the address to the
 * server and logs the outcome.
 */
package app.wol

import kotlinx.coroutines.withContext
import app.device.model2.WakeOnLanReportData
import app.keepalive.Ipv4Info
import app.keepalive.NetworkHelper
import app.network.request.ReportRequest
import app.network3.AppError
import app.network3.SuccessResponse
import app.options.AdvancedOptionsLoader
import app.room2.ControlledRoom
import app.stacktrace.Logger2
import app.startup2.StartupPlugin
import app.sync.RoomServicePlugin
import json.EmptyData
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import plugin.PluginManager

/**
 * Wake On LAN 监听：上报设备的 IP 信息，并在收到推送时发送魔术包。
 */
object WolWatcher {
    const val TAG = "WolWatcher"

    /**
     * IO dispatcher plus a SupervisorJob, so a failing child such as a push handler does not
     * cancel the collector or the periodic job.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * No replay, with a one-slot buffer that drops the oldest event. emit therefore never
     * suspends, and events that arrive while an update is running collapse into one pending
     * update.
     */
    val eventFlow = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val pushListener = WolPushListener()
    val networkListener = WolNetworkCallback()
    val connectivityListener = WolAccountListener()
    /**
     * The room state the push listener was added to. It is kept so unregister removes the callback
     * from the same object.
     */
    var subscription: ControlledRoom? = null
    /**
     * Read and written only under the lock on this object in register and unregister. It makes
     * repeated calls to either one do nothing.
     */
    var registered = false
    var watchJob: Job? = null

    init {
        scope.launch {
            eventFlow.collect(LocalIpResolver)
        }

        // Throws IllegalStateException when no StartupPlugin is registered, so the first access to
        // WolWatcher fails in that case.
        val startupPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(startupPlugin)
        (startupPlugin as StartupPlugin).loginService.addListener(
            connectivityListener
        )
    }

    fun register() {
        synchronized(this) {
            if (registered) {
                Log.d("[" + Logger2.prefix + "][" + TAG + "]", "Wol watcher already registered")

                return
            }
            NetworkHelper.addListener(networkListener)

            watchJob = scope.launch {
                // The first report is requested as soon as the job starts, before any wait.
                eventFlow.emit(Unit)

                // 每隔（配置值 × 12 小时）重新上报一次
                while (isActive) {
                    val delayUnit =
                        AdvancedOptionsLoader.serverWolInterval.value().toLong()
                    // Worked example: with a configured value of 2, the wait is 2 × 720 × 60 ×
                    // 1000 = 86,400,000 ms, which is one day. The option is read again on every
                    // round, so a changed value takes effect from the next wait.
                    delay(delayUnit * 720 * 60 * 1000)
                    eventFlow.emit(Unit)
                }
            }

            // Throws IllegalStateException when no RoomServicePlugin is registered.
            val roomPlugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
                ?: throw IllegalStateException("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(roomPlugin)

            val pushSession =
                (roomPlugin as RoomServicePlugin)
                    .roomService

            val roomState =
                pushSession.roomState

            roomState.addCallback(pushListener)
            subscription = roomState

            Log.i("[" + Logger2.prefix + "][" + TAG + "]", "start: Wol watcher registered")
            registered = true
        }
    }

    /**
     * 注销 WOL watcher。
     */
    fun unregister() {
        synchronized(this) {
            if (!registered) {
                Log.d("[" + Logger2.prefix + "][" + TAG + "]", "Wol watcher not registered")
                return
            }
            watchJob?.cancel()
            // The removal locks NetworkHelper.listeners itself while this object's lock is still
            // held.
            synchronized(NetworkHelper.listeners) {
                NetworkHelper.listeners.remove(networkListener)
            }

            subscription?.removeCallback(pushListener)
            subscription = null
            Log.i("[" + Logger2.prefix + "][" + TAG + "]", "stop: Wol watcher unregistered")
            registered = false
        }

    }

    /**
     * Called by LocalIpResolver with either a real address or empty fields. The request itself
     * runs on the IO dispatcher.
     */
    suspend fun reportWolInfo(info: Ipv4Info) {
        val request =
            ReportRequest(
                WakeOnLanReportData(
                    info.ip,
                    info.subnetMask
                )
            )
        val response =
            withContext(Dispatchers.IO) {
                ApiRoomConfigService.reportDeviceWolInfo(request)
            }
        // On success, the data is cast to EmptyData, which throws ClassCastException if it is
        // anything else. An AppError logs its code and message, and any other response type is
        // ignored.
        if (response is SuccessResponse<*>) {
            response.data as EmptyData
            Logger2.info(TAG, "Device WOL info reported successfully $info")
            Logger2.debug(TAG, "reportDeviceWolInfo: successfully")
        }
        if (response is AppError) {
            Logger2.error(TAG, "Failed to report device WOL info. ${response.code} ${response.message}", null)
        }
    }
}
