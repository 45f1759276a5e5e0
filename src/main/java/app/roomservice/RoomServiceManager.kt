/*
 * Couples account login and logout, app resume and server pushes to one controlled room and a map
 * of per-device sessions. showMessage (login) prepares the room and attaches three DeviceObserver
 * instances to device LiveData and the lifecycle tracker. dismiss (logout) detaches them, ends
 * every session and releases the room. deviceMap is written by the kind-1 observer and read or
 * torn down by the disconnect methods. onControlledPush turns pushes into device list syncs,
 * removal events, log uploads or message-centre updates.
 */
package app.roomservice

import app.listener.ControlledRoomListener
import app.room2.ControlledRoom
import app.util2.mainHandler
import app.config2.LogUploader
import app.controller.RemoteDeviceSession
import app.core3.ActivityLifecycleLogger
import app.device3.DevicePlugin
import app.device3.DeviceRemovedEvent
import app.config.ConfigHolder
import app.util2.DeviceIdUtil
import com.ixsavo.streamer.controller.ControlledRoomState
import app.keepalive.NetworkListener
import app.lifecycle2.RoomLifecycleListener
import app.messages.Listener
import app.remote.MessageCenterPlugin
import app.room2.PrepareSessionJob
import app.stacktrace.Logger2
import app.util2.DebugFlags
import app.util2.HandlerUtil
import com.ixsavo.streamer.controlled.StreamerControlledCallback
import com.ixsavo.streamer.push.ObnoDexDeviceBind
import com.ixsavo.streamer.push.ObnoDexDeviceDeleted
import com.ixsavo.streamer.push.ObnoDexDeviceInfoChanged
import com.ixsavo.streamer.push.DeviceBind
import com.ixsavo.streamer.push.DeviceInfoChanged
import com.ixsavo.streamer.push.DeviceUnbind
import com.ixsavo.streamer.push.MessageCenterUserPush
import com.ixsavo.streamer.push.PushUtil
import com.ixsavo.streamer.push.TriggerUploadLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import plugin.PluginManager
import com.tencent.mars.xlog.Log

class RoomServiceManager: RoomLifecycleListener, Listener, NetworkListener, ControlledRoomListener, StreamerControlledCallback {
    /**
     * The ControlledRoom is built on the first roomState access, using the id from DeviceIdUtil,
     * and the same instance is kept after that.
     */
    private val statusHolder = lazy { ControlledRoom(DeviceIdUtil.getDeviceId()) }
    val roomState get() = statusHolder.value
    private var loggedIn = false

    /**
     * Keyed by device id. The kind-1 observer creates its entries, and dismiss clears them.
     */
    val deviceMap: MutableMap<String, RemoteDeviceSession> = java.util.Collections.synchronizedMap(HashMap())

    private val networkListener = DeviceObserver(this, 0)

    /**
     * The same observer watches both the myDevices and the devices lists, so both lists feed one
     * map.
     */
    private val deviceListListener = DeviceObserver(this, 1)

    /**
     * Attached only when DebugFlags is enabled.
     */
    private val deviceChangeListener = DeviceObserver(this, 2)

    override fun onStart() {}

    override fun onResume() {
        // After a resume, a retry runs only for a logged-in user with no room handle (handle zero
        // or below). The delay is first reset to 1 second.
        if (loggedIn && roomState.roomHandle.get() <= 0L) {
            roomState.apply {
                retryDelaySec = 1
                scheduleRetry()
            }
        }
    }

    override fun onPause() {}

    override fun onStop() {}

    /**
     * Acts as the login entry point. A retry still posted on the main handler is removed before a
     * fresh PrepareSessionJob starts, so the two do not overlap.
     */
    override fun showMessage(userId: String) {
        Log.i("[" + Logger2.prefix + "][RoomService]", "onAccountLogin")
        loggedIn = true
        roomState.apply {
            mainHandler.removeCallbacks(retryTask)
        }
        GlobalScope.launch { PrepareSessionJob(roomState)() }
        roomState.addCallback(this)
        // Uses the first registered DevicePlugin and installs it before its state is read. It
        // throws IllegalStateException when none is registered, and then the later observers are
        // never attached. The next two blocks repeat this same lookup.
        val myDevicesPlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(myDevicesPlugin)
        (myDevicesPlugin as DevicePlugin)
            .deviceService
            .deviceState
            .myDevices
            .observeForever(deviceListListener)
        val cloudDevicesPlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(cloudDevicesPlugin)
        (cloudDevicesPlugin as DevicePlugin)
            .deviceService
            .deviceState
            .devices
            .observeForever(deviceListListener)
        if (DebugFlags.isEnabled) {
            val selectedDevicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(selectedDevicePlugin)
            (selectedDevicePlugin as DevicePlugin)
                .deviceService
                .deviceState
                .currentDevice
                .observeForever(deviceChangeListener)
        }
        // observeForever is not bound to a lifecycle, so every observer attached here must be
        // removed in dismiss.
        ActivityLifecycleLogger.tracker.observeForever(networkListener)
    }

    fun disconnectDevice(connectId: String) {
        // The map lock is held across forceDisconnect and forceExit. An unknown id does nothing.
        synchronized(deviceMap) {
            deviceMap[connectId]?.apply {
                forceDisconnect()
                forceExit()
            }
        }
    }

    fun disconnectOthers(excludeDeviceId: String) {
        // filterKeys builds a new map before the loop, and the entries stay in deviceMap. For
        // example, with sessions A, B and C and B excluded, A and C are disconnected and exited
        // while B is left alone.
        deviceMap.filterKeys { it != excludeDeviceId }.forEach {
            it.value.apply {
                forceDisconnect()
                forceExit()
            }
        }
    }

    fun getDevice(deviceId: String): RemoteDeviceSession? {
        // Returns null for an id with no session.
        synchronized(deviceMap) {
            return deviceMap[deviceId]
        }
    }

    /**
     * Acts as the logout entry point. Session teardown runs only after a login. Observer removal
     * runs on every call, and removing an observer that was never attached is a no-op for
     * LiveData.
     */
    override fun dismiss() {
        Log.i("[" + Logger2.prefix + "][RoomService]", "onAccountLogout")
        if (loggedIn) {
            loggedIn = false
            // Sessions only get forceExit here, not forceDisconnect. The map is then cleared, so
            // the next login's list emission builds fresh sessions.
            deviceMap.forEach { (_, service) ->
                service.forceExit()
            }
            deviceMap.clear()
            // The callback is removed before the room is released.
            roomState.removeCallback(this)
            roomState.releaseRoom()
        }
        val myDevicesPlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(myDevicesPlugin)
        (myDevicesPlugin as DevicePlugin)
            .deviceService
            .deviceState
            .myDevices
            .removeObserver(deviceListListener)
        val cloudDevicesPlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(cloudDevicesPlugin)
        (cloudDevicesPlugin as DevicePlugin)
            .deviceService
            .deviceState
            .devices
            .removeObserver(deviceListListener)
        if (DebugFlags.isEnabled) {
            val selectedDevicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(selectedDevicePlugin)
            (selectedDevicePlugin as DevicePlugin)
                .deviceService
                .deviceState
                .currentDevice
                .removeObserver(deviceChangeListener)
        }
        ActivityLifecycleLogger.tracker.removeObserver(networkListener)
    }

    /** Both listener types give onRoomState an empty default; room state changes need nothing here. */
    override fun onRoomState(state: ControlledRoomState, code: Int) {}

    override fun onControlledPush(msg: String) {
        // The StreamerControlledCallback default runs first. The message is then converted, and
        // its event type picks the action. Unmatched events are ignored.
        super<StreamerControlledCallback>.onControlledPush(msg)
        val event = PushUtil.covert(msg)
        when (event) {
            is DeviceBind, is DeviceUnbind, is DeviceInfoChanged -> {
                // An unbound PC's open pages close (RemoteDeviceDetailActivity.onDeviceRemoved).
                if (event is DeviceUnbind) ConfigHolder.DEFAULT_CONFIG.post(DeviceRemovedEvent(event.data.deviceId))
                // Bind, unbind and info changes on these devices trigger a full syncMyDevices.
                val devicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                    ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(devicePlugin)
                (devicePlugin as DevicePlugin)
                    .deviceService
                    .syncMyDevices()
            }
            is ObnoDexDeviceBind, is ObnoDexDeviceDeleted -> {
                // A deletion of this device type is announced to open pages like an unbind, and
                // then the cloud device list is synced.
                if (event is ObnoDexDeviceDeleted) ConfigHolder.DEFAULT_CONFIG.post(DeviceRemovedEvent(event.data.deviceId))
                val devicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                    ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(devicePlugin)
                (devicePlugin as DevicePlugin)
                    .deviceService
                    .syncCloudDevices()
            }
            is ObnoDexDeviceInfoChanged -> {
                // Only the changed device is updated from the event data, and no full sync runs.
                val devicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                    ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(devicePlugin)
                (devicePlugin as DevicePlugin)
                    .deviceService.updateDevice(event.data)
            }
            is TriggerUploadLog -> {
                // The event fields map as follows: collectId becomes the token, userDeviceId the
                // tag and deviceId the userId.
                LogUploader.launchLogUpload(
                    token = event.data.collectId,
                    tag = event.data.userDeviceId,
                    userId = event.data.deviceId
                )
            }
            is MessageCenterUserPush -> {
                // A new message waits in the message centre: the Mine tab shows the unread badge.
                val messagePlugin = PluginManager.registeredPlugins.firstOrNull { it is MessageCenterPlugin }
                    ?: throw IllegalStateException("No IPlugin of ${MessageCenterPlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(messagePlugin)
                (messagePlugin as MessageCenterPlugin).messageService.onUserPush()
            }
            else -> {}
        }
    }
}
