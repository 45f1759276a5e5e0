package app.connect

import android.view.InputDevice
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.input3.InputDeviceKinds
import app.input3.InputDeviceService

/**
 * Keeps the connected keyboards, gamepads and mice for the session's device panels. The input
 * device service calls the refresh functions when devices change and compares the lists before
 * and after with [containsDevice] to announce joins and leaves.
 */
class InputDevicePresenter(private val service: InputDeviceService) {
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

    companion object {
        /** Devices are the same when their ids match; the objects are rebuilt on every query. */
        fun containsDevice(devices: List<InputDevice>, device: InputDevice): Boolean =
            devices.any { it.id == device.id }
    }
}
