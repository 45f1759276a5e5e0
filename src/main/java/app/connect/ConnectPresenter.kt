/*
 * Binds a controller screen to the remote device session for deviceId and keeps the connection
 * alive. onAttach registers the presenter as the session's callback and starts connecting. It also
 * hooks up push, network and foreground listeners, and rewrites the stored connected-device
 * history; onDetach removes those registrations. Session callbacks post status text through
 * DEFAULT_CONFIG and pass states on to the ControllerCallback. They also drive a retry counter
 * that reconnects while in the foreground and releases the room after too many tries. While
 * silentUpgrading is set, most of these callbacks return early; the flag clears when the countdown
 * ends or when ControlPushListener sees the upgrade finish.
 */
package app.connect

import app.startup2.StartupPlugin as AccountPlugin
import app.action.AbstractFileInfoHandler
import app.action.BaseMessageHandler
import app.config.ConfigHolder.DEFAULT_CONFIG
import app.connect2.ConnectError
import app.connect2.ConnectErrorType
import app.connect2.ConnectState
import app.connect2.PendingDevice
import app.connect2.StreamerCallback
import app.controller.RemoteDeviceSession
import app.core.BaseActivity
import app.core3.ActivityLifecycleLogger
import app.device3.DevicePlugin
import app.dispatch2.ClearEvent
import app.model2.StyledText
import app.keepalive.NetworkHelper
import app.room2.ControlledRoom
import app.stacktrace.Logger2
import app.sync.RoomServicePlugin
import app.toast.showFailedPopup
import app.ui5.AttachStateWatcher
import app.listener.ProgressListener
import app.view.AbstractViewPresenter
import analytics.TrackedProcess as EventParams
import worker.AnalyticsKey
import com.ixsavo.streamer.controller.ControllerRoomState
import com.ixsavo.streamer.controller.PeerConnectionState
import json.JsonHolder
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import plugin.PluginManager
import app.util2.resString
import com.tencent.mars.xlog.Log

class ConnectPresenter(
        val activity: BaseActivity,
        val reportSessionId: String,
        val callback: ControllerCallback,
        val deviceId: String
) : AbstractViewPresenter(), StreamerCallback {

    companion object {

        /**
         * Runs when the upgrade countdown ends. It posts the result text in the SilentUpgrade
         * style and clears the flag before reconnecting, because the session callbacks would
         * otherwise keep ignoring the new connection's events.
         */
        fun reportSilentUpgradeResult(p: ConnectPresenter, s: String) {
            Log.i("[" + Logger2.prefix + "][ConnectPresenter]", "silent upgrade result $s")
            DEFAULT_CONFIG.post(StyledText(text = s, style = UpgradeStyle.SilentUpgrade))
            p.silentUpgrading = false
            p.reconnectIfForeground()
        }
    }

    /**
     * Set by handleControlData on a silent-upgrade announcement. While true, onConnectionState,
     * onRoomState, onDisconnected and onConnected return at once, and ForegroundObserver skips its
     * reconnect.
     */
    var silentUpgrading: Boolean = false

    /**
     * Holds the running countdown. onSilentUpgradeStart cancels any previous one before replacing
     * it, so only one is active.
     */
    var upgradeCountdown: AttachStateWatcher? = null

    /**
     * Prefixes the retry text in onConnected, with the count appended. kPeerConnected clears it,
     * and it becomes the result text (empty when null) when the countdown ends.
     */
    var retryHint: String? = null

    /**
     * Stores the last error from onStatusChanged. Its message is shown in a popup once the retries
     * run out, and it never holds null because it starts with an unknown-type value.
     */
    var connectError: ConnectError = ConnectError(ConnectErrorType.unknown, -9999, null)

    /**
     * May be null; every use goes through a safe call, so a missing device turns connect,
     * disconnect and release into no-ops.
     */
    val room: RemoteDeviceSession?

    val networkMonitor: ControlledRoom

    /**
     * Construction throws IllegalStateException if no RoomServicePlugin is registered. Otherwise
     * it installs the plugin and takes both the device session and the room-state source from its
     * roomService.
     */
    init {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val roomService = (plugin as RoomServicePlugin).roomService
        room = roomService.getDevice(deviceId)
        networkMonitor = roomService.roomState
    }

    /**
     * Counts retries since the last kPeerConnected, which resets it to 0. onConnected bumps it on
     * each foreground retry.
     */
    var reconnectTimes = 0

    /**
     * Becomes true on the first kPeerConnected and is never reset here. From then on the
     * stage-progress texts are no longer posted, and the first retry message changes.
     */
    var wasConnected: Boolean = false

    val eventParams = EventParams()

    /**
     * Milliseconds that ForegroundObserver waits after the app goes to the background before
     * forcing a disconnect.
     */
    val backgroundDisconnectDelay = 28_000L

    /**
     * Milliseconds that NetworkListener waits after the network is lost before releasing the room.
     */
    val networkRecoveryDelay = 5_000L

    /**
     * Timeout in milliseconds for the wake lock taken when the app goes to the background.
     */
    val acquireTimeoutMs = 30_000L

    /**
     * The countdown starts at 30 for both the initial and the pending count, so the upgrade is
     * reported after that many ticks.
     */
    val silentUpgradeSeconds = 30

    /**
     * onConnected gives up only when reconnectTimes exceeds this value, so with 5 the count must
     * already be 6.
     */
    val maxReconnectTimes = 5

    /**
     * Each helper is created once per presenter. onAttach registers these same instances and
     * onDetach removes them.
     */
    val pushListener = ControlPushListener(this)

    val networkListener = NetworkListener(this)

    val foregroundObserver = ForegroundObserver(this)

    /**
     * Records the start time in eventParams and builds the countdown on the window's decor view.
     */
    private fun onSilentUpgradeStart() {
        eventParams.params.put(AnalyticsKey.start_time, System.currentTimeMillis())
        upgradeCountdown?.cancel()
        upgradeCountdown = AttachStateWatcher(activity.window.decorView).let {
            it.initialCount = silentUpgradeSeconds
            it.pendingCount = silentUpgradeSeconds
            // Only the end of the countdown reports; the ticks carry nothing to show here.
            it.listener = object : ProgressListener {
                override fun setProgressText(value: Int) = Unit
                override fun resetProgress() = reportSilentUpgradeResult(this@ConnectPresenter, retryHint.orEmpty())
            }
            it.restart()
            it
        }
    }

    /**
     * Only stores the error; nothing is shown until onConnected runs out of retries.
     */
    override fun onStatusChanged(error: ConnectError) {
        Log.i("[" + Logger2.prefix + "][ConnectPresenter]", "room connect error, $error")
        connectError = error
    }

    /**
     * Control and text data both go to handleControlData, which acts only on the silent-upgrade
     * marker.
     */
    override fun onReceiveControlData(data: BaseMessageHandler) {
        handleControlData(data)
    }

    override fun onReceiveTextData(data: BaseMessageHandler) {
        handleControlData(data)
    }

    override fun onErrorReceived(state: ConnectState) {
    }

    /**
     * Unless an upgrade is running, every state is forwarded to the callback before the local
     * handling. The connecting, offer and candidate stages post progress text only before the
     * first successful connection.
     */
    override fun onConnectionState(state: PeerConnectionState, reason: Int) {
        Log.i("[" + Logger2.prefix + "][ConnectPresenter]", "peer state $state")
        if (silentUpgrading) return
        callback.onPeerConnectionState(state)
        when (state) {
            PeerConnectionState.kPeerConnected -> {
                reconnectTimes = 0
                retryHint = null
                wasConnected = true
            }
            PeerConnectionState.kPeerConnecting -> {
                if (!wasConnected)
                    DEFAULT_CONFIG.post(StyledText(text = resString(2131951852)))
            }
            PeerConnectionState.kPeerOffer -> {
                if (!wasConnected)
                    DEFAULT_CONFIG.post(StyledText(text = resString(2131951853)))
            }
            PeerConnectionState.kExchangeCandidate -> {
                if (!wasConnected)
                    DEFAULT_CONFIG.post(StyledText(text = resString(2131951850)))
            }
            else -> {
            }
        }
    }

    override fun onPositionChanged(position: Long) {
    }

    /**
     * kControllerRoomLoggedIn triggers a connect through reconnectIfForeground, so logging in
     * again leads straight into a new peer connection attempt.
     */
    override fun onRoomState(state: ControllerRoomState, reason: Int) {
        Log.i("[" + Logger2.prefix + "][ConnectPresenter]", "room state $state")
        if (silentUpgrading) return
        callback.onRoomState(state)
        when (state) {
            ControllerRoomState.kControllerRoomLoggedIn -> {
                reconnectIfForeground()
            }
            ControllerRoomState.kControllerRoomLoggingIn -> {
                if (!wasConnected)
                    DEFAULT_CONFIG.post(StyledText(resString(2131951854)))
            }
            else -> { }
        }
    }

    /**
     * Not guarded by silentUpgrading, so handleControlData can call it during an upgrade
     * announcement. It clears the shown text before notifying the callback.
     */
    override fun onStreamEnded() {
        Log.i("[" + Logger2.prefix + "][ConnectPresenter]", "room quit")
        DEFAULT_CONFIG.post(ClearEvent())
        callback.onStreamStopped()
    }

    /**
     * Ignored during a silent upgrade; otherwise it clears the shown text and notifies the
     * callback.
     */
    override fun onDisconnected() {
        Log.i("[" + Logger2.prefix + "][ConnectPresenter]", "room kick out, finish ui")
        if (silentUpgrading) return
        DEFAULT_CONFIG.post(ClearEvent())
        callback.onStreamStarted()
    }

    /**
     * In the background nothing happens and the count stays the same. Example: with the count at 0
     * and no hint, the text depends on wasConnected, the count becomes 1 and connectRoom runs; at
     * 3 the text ends in "（3/5）". The seventh foreground call without a kPeerConnected in between
     * sees 6 > 5, shows the error popup and releases the room without reconnecting. With the count
     * at 0 and a non-empty hint, no text is posted.
     */
    override fun onConnected() {
        if (silentUpgrading) return
        val foreground = ActivityLifecycleLogger.isForeground
        Log.i("[" + Logger2.prefix + "][ConnectPresenter]", "room reconnect, times $reconnectTimes, foreground: $foreground")
        when {
            !foreground -> {
            }
            reconnectTimes > maxReconnectTimes -> {
                if (!connectError.errorMsg.isNullOrEmpty())
                    activity.showFailedPopup(connectError.errorMsg ?: ""
                    )
                room?.releaseRoom()
            }
            else -> {
                if (reconnectTimes > 0 && !retryHint.isNullOrEmpty())
                    DEFAULT_CONFIG.post(StyledText(
                            text = "$retryHint（${reconnectTimes}/5）\n"
                    ))
                else if (reconnectTimes > 0 && retryHint.isNullOrEmpty())
                    DEFAULT_CONFIG.post(StyledText(
                            text = "${resString(2131951860)}（$reconnectTimes/5）"
                    ))
                else if (reconnectTimes <= 0 && retryHint.isNullOrEmpty()) {
                    if (wasConnected)
                        DEFAULT_CONFIG.post(StyledText(text = resString(2131951859)))
                    else
                        DEFAULT_CONFIG.post(StyledText(text = resString(2131951860)))
                }
                reconnectTimes++
                reconnectIfForeground()
            }
        }
    }

    /**
     * Registers the presenter on the session before connecting, then adds the three listeners. It
     * then rewrites the connected-device history in the AccountPlugin config.
     */
    override fun onAttach() {
        super.onAttach()
        room?.addCallback(this)
        room?.connectRoom(callback.getTimer(), reportSessionId)
        networkMonitor.addCallback(pushListener)
        NetworkHelper.addListener(networkListener)
        ActivityLifecycleLogger.tracker.observeForever(foregroundObserver)
        val devicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(devicePlugin)
        (devicePlugin as DevicePlugin).deviceService
        // Keep the two most recently connected devices, newest first
        val readPlugin = PluginManager.registeredPlugins.firstOrNull { it is AccountPlugin }
            ?: throw IllegalStateException("No IPlugin of ${AccountPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(readPlugin)
        // The history is a JSON list of device ids. A null or empty value counts as no history,
        // and a parse failure is logged and also treated as none.
        val history = (readPlugin as AccountPlugin).configService.connectedHistory ?: ""
        val devices: List<String>? = if (history.isEmpty()) null else try {
            if (history.isNotEmpty()) JsonHolder.json.decodeFromString<List<String>?>(history) else null
        } catch (e: Exception) {
            Logger2.error("JsonIO", history, e)
            null
        }
        // Example: history ["A","B"] with deviceId "C" drops "B" and gives ["C","A"]; with
        // deviceId "B" it gives ["B","A"], because the duplicate is removed first.
        val newDevices = (devices ?: emptyList()).toMutableList().apply {
            remove(deviceId)
            if (size >= 2) removeAt(index = size - 1)
            add(0, deviceId)
        }
        val writePlugin = PluginManager.registeredPlugins.firstOrNull { it is AccountPlugin }
            ?: throw IllegalStateException("No IPlugin of ${AccountPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(writePlugin)
        val store = (writePlugin as AccountPlugin).configService
        // If encoding throws, the error is logged and the initial json value is stored, which the
        // read path above treats as no history.
        var json = ""
        try {
            json = JsonHolder.json.encodeToString<List<String>>(newDevices)
        } catch (e: Exception) {
            Logger2.error("JsonIO", newDevices::class.simpleName ?: "", e)
        }
        store.connectedHistory = json
    }

    /**
     * Undoes the registrations made in onAttach. The network listener is removed while holding the
     * lock on NetworkHelper.listeners.
     */
    override fun onDetach() {
        super.onDetach()
        room?.removeCallback(this)
        networkMonitor.removeCallback(pushListener)
        synchronized(NetworkHelper.listeners) {
            NetworkHelper.listeners.remove(networkListener)
        }
        ActivityLifecycleLogger.tracker.removeObserver(foregroundObserver)
    }


    /**
     * The single reconnect entry used by retries, login, the end of an upgrade, network recovery
     * and the return to the foreground. It does nothing while the app is in the background.
     */
    fun reconnectIfForeground() {
        if (ActivityLifecycleLogger.isForeground)
            room?.connectRoom(callback.getTimer(), reportSessionId)
    }

    fun handleControlData(data: BaseMessageHandler) {
        when (data) {
            // -6 announces that the peer starts a silent upgrade
            is AbstractFileInfoHandler -> when (data.fileCount) {
                -6 -> {
                    Log.i("[" + Logger2.prefix + "][ConnectPresenter]", "peer silent upgrade")
                    // When the session's device is a PendingDevice, the announcement ends the
                    // stream instead of starting the countdown.
                    if (room?.device is PendingDevice) {
                        onStreamEnded()
                        return
                    }
                    silentUpgrading = true
                    onSilentUpgradeStart()
                }
            }
            else -> { }
        }
    }
}
