/*
 * Keeps a snapshot of connected input devices keyed by id and turns differences between successive
 * snapshots into connect and disconnect events for the registered handlers. The constructor
 * fetches the system InputManager, keeping null if that throws. It then builds the first snapshot
 * and registers DeviceChangeListener, so later system callbacks come back into refreshDevices.
 * refreshDevices copies the old map, rebuilds it from the current id list, then runs two passes:
 * ids that vanished and ids that are new. In each pass it refreshes matching handlers' controller
 * lists and posts an event only when membership flipped. The devices list starts empty, so the
 * constructor's own refresh posts nothing.
 */
package app.input3

import android.content.Context
import android.hardware.input.InputManager
import android.util.SparseArray
import android.view.InputDevice
import app.config.ConfigHolder
import app.connect.ControllerAware
import app.connect.ControllerBinding
import app.connect.ControllerWrapper
import app.connect.InputDeviceConnectEvent
import app.connect.InputDevicePresenter
import device.DeviceHandler
import app.stacktrace.Logger2
import app.util2.ContextUtil
import app.util2.HandlerUtil
import com.tencent.mars.xlog.Log

class InputDeviceService {
    /**
     * Every use goes through ?., so when this is null the service reports no devices rather than
     * failing.
     */
    val inputManager: InputManager?
    val devices: ArrayList<DeviceHandler>

    /**
     * This map is the same instance for the service's whole life; refreshDevices clears and
     * refills it in place.
     */
    val connectedDevices: SparseArray<InputDevice>

    constructor() {
        devices = ArrayList()
        inputManager = try {
            ContextUtil.getApplication().getSystemService(Context.INPUT_SERVICE) as InputManager
        } catch (e: Exception) {
            Log.i("[" + Logger2.tagPrefix + "][InputDeviceService]", "get inputManager failed: ${e.message}")
            null
        }
        connectedDevices = SparseArray<InputDevice>()
        val deviceListener = DeviceChangeListener(this)
        refreshDevices()
        // Registration comes after the first refresh, so the first callback is diffed against a
        // filled snapshot.
        inputManager?.registerInputDeviceListener(deviceListener, HandlerUtil.handler)
    }

    /**
     * Returns a new list in SparseArray index order, which is ascending id order. With
     * refresh=true the snapshot is rebuilt first, and that can post events.
     */
    fun getDevices(refresh: Boolean = false): List<InputDevice> {
        val list = mutableListOf<InputDevice>()
        if (refresh) {
            refreshDevices()
        }
        for (i in 0 until connectedDevices.size()) {
            list.add(connectedDevices.valueAt(i))
        }
        return list.toList()
    }

    fun refreshDevices() {
        // When inputManager is null this is empty, so every previously known device goes through
        // the disconnect pass.
        val newDeviceIds = inputManager?.inputDeviceIds?.toList() ?: listOf()
        Log.i("[${Logger2.tagPrefix}][InputDeviceService]", "new connected devices: $newDeviceIds")
        // The old entries are copied out before connectedDevices is cleared, because the copy is
        // the only record of what was connected.
        val preConnectedDevices = SparseArray<InputDevice>()
        for (i in 0 until connectedDevices.size()) {
            preConnectedDevices.put(connectedDevices.keyAt(i), connectedDevices.valueAt(i))
        }
        connectedDevices.clear()
        newDeviceIds.forEach {
            // An id whose lookup returns null stays in newDeviceIds but is left out of the map.
            inputManager?.getInputDevice(it)?.let { device: InputDevice ->
                connectedDevices.put(it, device)
            }
        }
        // Disconnect pass, for ids that are in the old snapshot but missing from the new id list.
        // Example: old ids {3,7} and new ids {7,9} send 3 through this pass and 9 through the next
        // one, while 7 goes through neither.
        for (i in 0 until preConnectedDevices.size()) {
            val id = preConnectedDevices.keyAt(i)
            val dev = preConnectedDevices.valueAt(i)
            if (!newDeviceIds.contains(id)) {
                Log.i(
                    "[${Logger2.tagPrefix}][InputDeviceService]",
                    "device disconnected: $dev, vendor id:${dev.vendorId}"
                )
                for (it in devices) {
                    if (it is ControllerWrapper && InputDeviceKinds.isKeyboard(dev)) {
                        val controller = it.controller
                        val preContain = InputDevicePresenter.containsDevice(controller.getKeyboardDevices().value!!, dev)
                        controller.refreshKeyboardDevices()
                        // This pass posts only connected=false events, and only when the device
                        // was listed before the refresh and is gone after it.
                        if (preContain && !InputDevicePresenter.containsDevice(controller.getKeyboardDevices().value!!, dev)) {
                            ConfigHolder.DEFAULT_CONFIG.post(InputDeviceConnectEvent(dev, false))
                        }
                    } else if (it is ControllerAware && InputDeviceKinds.isGamepad(dev)) {
                        val controller = it.controller
                        val preContain = InputDevicePresenter.containsDevice(controller.getExternalDevices().value!!, dev)
                        controller.refreshGamepadDevices()
                        if (preContain && !InputDevicePresenter.containsDevice(controller.getExternalDevices().value!!, dev)) {
                            ConfigHolder.DEFAULT_CONFIG.post(InputDeviceConnectEvent(dev, false))
                        }
                    } else if (it is ControllerBinding && InputDeviceKinds.isMouse(dev)) {
                        val controller = it.controller
                        val preContain = InputDevicePresenter.containsDevice(controller.getMouseDevices().value!!, dev)
                        controller.refreshMouseDevices()
                        if (preContain && !InputDevicePresenter.containsDevice(controller.getMouseDevices().value!!, dev)) {
                            ConfigHolder.DEFAULT_CONFIG.post(InputDeviceConnectEvent(dev, false))
                        }
                    }
                }
            }
        }
        // Connect pass, for ids with no key in the old snapshot. The device is looked up again
        // here, and the id is skipped if the lookup returns null.
        newDeviceIds.forEach {
            if (preConnectedDevices.indexOfKey(it) < 0) {
                inputManager?.getInputDevice(it)?.let { device: InputDevice ->
                    Log.i(
                        "[${Logger2.tagPrefix}][InputDeviceService]",
                        "device connected: $device, vendor id:${device.vendorId}"
                    )
                    for (devHandler in devices) {
                        if (devHandler is ControllerWrapper && InputDeviceKinds.isKeyboard(device)) {
                            val controller = devHandler.controller
                            val preContain =
                                InputDevicePresenter.containsDevice(controller.getKeyboardDevices().value!!, device)
                            controller.refreshKeyboardDevices()
                            // This pass posts only connected=true events. The handler kinds are
                            // tried in the same order as in DeviceChangeListener.
                            if (!preContain && InputDevicePresenter.containsDevice(controller.getKeyboardDevices().value!!, device)) {
                                ConfigHolder.DEFAULT_CONFIG.post(InputDeviceConnectEvent(device, true))
                            }
                        } else if (devHandler is ControllerAware && InputDeviceKinds.isGamepad(device)) {
                            val controller = devHandler.controller
                            val preContain =
                                InputDevicePresenter.containsDevice(controller.getExternalDevices().value!!, device)
                            controller.refreshGamepadDevices()
                            if (!preContain && InputDevicePresenter.containsDevice(controller.getExternalDevices().value!!, device)) {
                                ConfigHolder.DEFAULT_CONFIG.post(InputDeviceConnectEvent(device, true))
                            }
                        } else if (devHandler is ControllerBinding && InputDeviceKinds.isMouse(device)) {
                            val controller = devHandler.controller
                            val preContain =
                                InputDevicePresenter.containsDevice(controller.getMouseDevices().value!!, device)
                            controller.refreshMouseDevices()
                            if (!preContain && InputDevicePresenter.containsDevice(controller.getMouseDevices().value!!, device)) {
                                ConfigHolder.DEFAULT_CONFIG.post(InputDeviceConnectEvent(device, true))
                            }
                        }
                    }

                }
            }
        }
    }
}
