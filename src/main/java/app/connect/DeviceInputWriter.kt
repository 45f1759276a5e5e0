/*
 * Writes button, stick and trigger input from an Android InputDevice into the controller's
 * per-slot snapshot, then hands the snapshot to dispatchSnapshot. Each setter first finds a slot.
 * A device id of -1 takes the first occupied slot, and any other id takes the slot holding that
 * id. Input from devices with no slot, or from slots with no snapshot, is dropped silently. L2/R2
 * button events from gamepads with vendor 0x057E are sent through setTrigger instead of being
 * stored as buttons.
 */
package app.connect

import android.view.InputDevice
import app.input3.InputDeviceKinds
import app.keyboard.GamepadButton

class DeviceInputWriter(
    private val controller: VirtualGamepadHandler
) {
    fun setButton(device: InputDevice?, type: GamepadButton, value: Int) {
        device ?: return

        val slots = controller.slots
        var index: Int

        if (device.id == -1) {
            index = slots.indexOfFirst { it != null }
            if (index < 0) return
        } else {
            index = slots.indexOfFirst { it == device.id }
            if (index < 0) return
        }

        // The slot's stored device id is the key into snapshots, and the changes below are made on
        // the object returned for that key.
        val state = controller.snapshots[slots[index]] ?: return

        // L2/R2 buttons of vendor 0x057E devices are mapped onto the analog triggers
        if (type == GamepadButton.BTN_L2 && InputDeviceKinds.isGamepad(device) && device.vendorId == 0x057E) {
            // The value is inverted on the way to the trigger. A button value of 0 gives trigger
            // 1f, and any other value gives 0f, so value 1 gives 0f.
            return setTrigger(device, GamepadButton.TRIGGER_L, if (value == 0) 1f else 0f)
        }
        if (type == GamepadButton.BTN_R2 && InputDeviceKinds.isGamepad(device) && device.vendorId == 0x057E) {
            return setTrigger(device, GamepadButton.TRIGGER_R, if (value == 0) 1f else 0f)
        }
        // Any other button keeps its raw value. The whole snapshot is dispatched with the slot
        // index, not the device id.
        state.buttons[type] = value
        controller.dispatchSnapshot(index, state)
    }

    fun setJoystick(device: InputDevice?, type: GamepadButton, x: Float, y: Float) {
        device ?: return

        val slots = controller.slots
        var index: Int

        if (device.id == -1) {
            index = slots.indexOfFirst { it != null }
            if (index < 0) return
        } else {
            index = slots.indexOfFirst { it == device.id }
            if (index < 0) return
        }

        val state = controller.snapshots[slots[index]] ?: return

        // Types other than the two joysticks change nothing but still cause a dispatch.
        when (type) {
            GamepadButton.JOYSTICK_L -> {
                state.leftX = x
                state.leftY = y
            }
            GamepadButton.JOYSTICK_R -> {
                state.rightX = x
                state.rightY = y
            }
            else -> {}
        }
        controller.dispatchSnapshot(index, state)
    }

    /**
     * Also reached from setButton for remapped L2/R2, and repeats the same slot lookup.
     */
    fun setTrigger(device: InputDevice?, type: GamepadButton, value: Float) {
        device ?: return

        val slots = controller.slots
        var index: Int

        if (device.id == -1) {
            index = slots.indexOfFirst { it != null }
            if (index < 0) return
        } else {
            index = slots.indexOfFirst { it == device.id }
            if (index < 0) return
        }

        val state = controller.snapshots[slots[index]] ?: return

        when (type) {
            GamepadButton.TRIGGER_L -> state.leftTrigger = value
            GamepadButton.TRIGGER_R -> state.rightTrigger = value
            else -> {}
        }
        controller.dispatchSnapshot(index, state)
    }
}
