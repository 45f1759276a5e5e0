/*
 * Turns LiveData emissions into actions on a shared RoomServiceManager, and the constructor's kind
 * picks which one. Kind 0 starts a room reconnect, kind 1 keeps the manager's deviceMap of
 * sessions in step with device lists, and any other kind disconnects every session except the
 * selected device's. The cast in each branch must match what the observed LiveData emits, or
 * onChanged throws.
 */
package app.roomservice

import androidx.lifecycle.Observer
import app.connect2.ConnectedDevice
import app.controller.RemoteDeviceSession
import app.device.model.MyDevice
import app.stacktrace.Logger2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.tencent.mars.xlog.Log

/**
 * Observer used by [RoomServiceManager]; [kind] 0 watches an availability flag,
 * 1 the device lists and any other value the selected device.
 */
class DeviceObserver(
    private val service: RoomServiceManager,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // The reconnect starts only on a true value while the room handle is zero or
                // negative, so no second room is opened while one is live.
                if (value as Boolean) {
                    if (service.roomState.roomHandle.get() <= 0L) {
                        // Runs in GlobalScope, so it is not tied to any lifecycle and is not
                        // cancelled on logout.
                        GlobalScope.launch { ReconnectRoomBlock(service).run() }
                    }
                }
            }
            1 -> {
                (value as List<MyDevice>?)?.forEach {
                    // A device id seen for the first time gets a new RemoteDeviceSession around a
                    // ConnectedDevice built from the list entry. A known id keeps its session, and
                    // only the name and version are refreshed. Ids missing from a later list stay
                    // in the map.
                    if (!service.deviceMap.contains(it.deviceId)) {
                        val controller = RemoteDeviceSession(ConnectedDevice(it.deviceId, it.alias, it.versionName, it.isTargetPlatform))
                        service.deviceMap.put(it.deviceId, controller)
                    } else {
                        service.deviceMap[it.deviceId]?.let { controller ->
                            (controller.device as ConnectedDevice).apply {
                                name = it.alias
                                version = it.versionName
                            }
                        }
                    }
                }
            }
            else -> (value as MyDevice?).let {
                Log.i("[" + Logger2.prefix + "][RoomService]", "change to device $it")
                // Every session whose key differs from the selected device id is
                // force-disconnected and exited.
                service.disconnectOthers(it?.deviceId ?: "")
            }
        }
    }
}
