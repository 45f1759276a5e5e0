package app.connect

import android.view.InputDevice
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.input3.InputDeviceKinds
import app.input3.InputDeviceService
import app.keyboard.MouseInputHandler
import app.keyboard.RemoteKeyHandler

/**
 * Keeps the connected keyboards, gamepads and mice for the session's device panels. The input
 * device service calls the refresh functions when devices change and compares the lists before
 * and after with [containsDevice] to announce joins and leaves.
 *
 * While started, the presenter is registered with the app's input device service (as keyboard,
 * gamepad and mouse handler), with [keyboardHandler] (the keys of hardware keyboards go to the
 * session through [binding]) and with [mouseHandler] (mouse buttons, moves and scrolls are posted
 * as events).
 */
class InputDevicePresenter(
    val keyboardHandler: RemoteKeyHandler,
    val mouseHandler: MouseInputHandler,
    val binding: InputDeviceBinding,
) {
    private val service: InputDeviceService
        get() = VirtualGamepadHandler.inputDeviceService()

    private val keyboardHandle = ControllerWrapper(this)
    private val gamepadHandle = ControllerAware(this)
    private val mouseHandle = ControllerBinding(this)
    private val keyboardRef = ControllerRef(this)
    private val mouseSender = ControllerInputSender(this)

    private val keyboardDevices = MutableLiveData<List<InputDevice>>(emptyList())
    private val externalDevices = MutableLiveData<List<InputDevice>>(emptyList())
    private val mouseDevices = MutableLiveData<List<InputDevice>>(emptyList())

    fun getKeyboardDevices(): LiveData<List<InputDevice>> = keyboardDevices

    fun getExternalDevices(): LiveData<List<InputDevice>> = externalDevices

    fun getMouseDevices(): LiveData<List<InputDevice>> = mouseDevices

    fun refreshKeyboardDevices() {
        keyboardDevices.value = service.getDevices(false).filter { InputDeviceKinds.isKeyboard(it) }
    }

    fun refreshGamepadDevices() {
        externalDevices.value = service.getDevices(false).filter { InputDeviceKinds.isGamepad(it) }
    }

    fun refreshMouseDevices() {
        mouseDevices.value = service.getDevices(false).filter { InputDeviceKinds.isMouse(it) }
    }

    /** True while at least one hardware keyboard is connected. */
    val keyboardConnected: LiveData<Boolean> = keyboardDevices.map { it.isNotEmpty() }

    /** True while at least one mouse is connected. */
    val mouseConnected: LiveData<Boolean> = mouseDevices.map { it.isNotEmpty() }

    /** True while at least one gamepad is connected. */
    val gamepadConnected: LiveData<Boolean> = externalDevices.map { it.isNotEmpty() }

    /** Registers with the device service and the input handlers, then reads the devices. */
    fun start() {
        val handlers = service.devices
        if (!handlers.contains(keyboardHandle)) {
            handlers.add(keyboardHandle)
            handlers.add(gamepadHandle)
            handlers.add(mouseHandle)
        }
        if (!keyboardHandler.handlers.contains(keyboardRef)) {
            keyboardHandler.handlers.add(keyboardRef)
        }
        if (!mouseHandler.listeners.contains(mouseSender)) {
            mouseHandler.listeners.add(mouseSender)
        }
        resume()
    }

    /** Rescans the devices, since some may have come or gone while the session was in the background. */
    fun resume() {
        service.refreshDevices()
        refreshKeyboardDevices()
        refreshGamepadDevices()
        refreshMouseDevices()
    }

    /** Leaves the device service and the input handlers; the lists keep their last values. */
    fun stop() {
        service.devices.remove(keyboardHandle)
        service.devices.remove(gamepadHandle)
        service.devices.remove(mouseHandle)
        keyboardHandler.handlers.remove(keyboardRef)
        mouseHandler.listeners.remove(mouseSender)
    }

    companion object {
        /** Devices are the same when their ids match; the objects are rebuilt on every query. */
        fun containsDevice(devices: List<InputDevice>, device: InputDevice): Boolean =
            devices.any { it.id == device.id }
    }
}
