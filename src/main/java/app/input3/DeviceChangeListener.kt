/*
 * Relays platform input-device callbacks to InputDeviceService. Add and remove callbacks only
 * resync the service's id-to-device snapshot. A change also resyncs it, then offers the changed
 * device to every registered handler whose kind matches the device: ControllerWrapper for
 * keyboards, ControllerAware for gamepads, ControllerBinding for mice. Each matching handler's
 * controller list is refreshed, and a connect or disconnect event is posted only when that refresh
 * flipped the device's membership. Callbacks arrive on the handler given at registration in
 * InputDeviceService.
 */
package app.input3

import android.hardware.input.InputManager
import app.config.ConfigHolder
import app.connect.ControllerAware
import app.connect.ControllerBinding
import app.connect.ControllerWrapper
import app.connect.InputDeviceConnectEvent
import app.connect.InputDevicePresenter
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

class DeviceChangeListener(val service: InputDeviceService) : InputManager.InputDeviceListener {
    override fun onInputDeviceAdded(deviceId: Int) {
        service.refreshDevices()
    }

    /**
     * The snapshot is refreshed before anything else. If the id no longer resolves to a device,
     * the method returns early, so no event is posted from here.
     */
    override fun onInputDeviceChanged(deviceId: Int) {
        service.refreshDevices()
        val device = service.inputManager?.getInputDevice(deviceId) ?: return
        Log.i("[" + Logger2.tagPrefix + "][InputDeviceService]", "device changed: $device, vendor id:${device.vendorId}")
        val devices = service.devices
        // The branches form one if/else chain, so each handler gets at most one refresh per
        // callback. A handler that fails its first type-and-kind test falls through to the next
        // test.
        for (it in devices) {
            if (it is ControllerWrapper && InputDeviceKinds.isKeyboard(device)) {
                val controller = it.controller
                // Membership is sampled before and after the refresh, and the !! requires each
                // list holder to already have a value. Absent then present posts connected=true,
                // present then absent posts connected=false, and no change posts nothing.
                val preContain = InputDevicePresenter.containsDevice(controller.getKeyboardDevices().value!!, device)
                controller.refreshKeyboardDevices()
                if (!preContain && InputDevicePresenter.containsDevice(controller.getKeyboardDevices().value!!, device)) {
                    ConfigHolder.DEFAULT_CONFIG.post(InputDeviceConnectEvent(device, true))
                } else if (preContain && !InputDevicePresenter.containsDevice(controller.getKeyboardDevices().value!!, device)) {
                    ConfigHolder.DEFAULT_CONFIG.post(InputDeviceConnectEvent(device, false))
                }
            } else if (it is ControllerAware && InputDeviceKinds.isGamepad(device)) {
                val controller = it.controller
                val preContain =
                    InputDevicePresenter.containsDevice(controller.getExternalDevices().value!!, device)
                // This is the same before/after test, made against the external device list that
                // the gamepad refresh rebuilds.
                controller.refreshGamepadDevices()
                if (!preContain && InputDevicePresenter.containsDevice(controller.getExternalDevices().value!!, device)) {
                    ConfigHolder.DEFAULT_CONFIG.post(InputDeviceConnectEvent(device, true))
                } else if (preContain && !InputDevicePresenter.containsDevice(controller.getExternalDevices().value!!, device)) {
                    ConfigHolder.DEFAULT_CONFIG.post(InputDeviceConnectEvent(device, false))
                }
            } else if (it is ControllerBinding && InputDeviceKinds.isMouse(device)) {
                val controller = it.controller
                val preContain = InputDevicePresenter.containsDevice(controller.getMouseDevices().value!!, device)
                controller.refreshMouseDevices()
                if (!preContain && InputDevicePresenter.containsDevice(controller.getMouseDevices().value!!, device)) {
                    ConfigHolder.DEFAULT_CONFIG.post(InputDeviceConnectEvent(device, true))
                } else if (preContain && !InputDevicePresenter.containsDevice(controller.getMouseDevices().value!!, device)) {
                    ConfigHolder.DEFAULT_CONFIG.post(InputDeviceConnectEvent(device, false))
                }
            }
        }
    }

    /**
     * Disconnect events for a removed device come from the diff in refreshDevices, not from this
     * method.
     */
    override fun onInputDeviceRemoved(deviceId: Int) {
        service.refreshDevices()
    }
}
