package app.input3

import android.view.InputDevice

/** Sorts physical input devices into the kinds the session handles. */
object InputDeviceKinds {

    /** A gamepad or joystick. */
    fun isGamepad(device: InputDevice): Boolean =
        !device.isVirtual && (device.supportsSource(InputDevice.SOURCE_GAMEPAD) ||
            device.supportsSource(InputDevice.SOURCE_JOYSTICK))

    /** A mouse or touchpad driving a pointer. */
    fun isMouse(device: InputDevice): Boolean =
        !device.isVirtual && (device.supportsSource(InputDevice.SOURCE_MOUSE) ||
            device.supportsSource(InputDevice.SOURCE_MOUSE_RELATIVE) ||
            device.supportsSource(InputDevice.SOURCE_TOUCHPAD))

    /** A full hardware keyboard (not the keys of a gamepad or a headset). */
    fun isKeyboard(device: InputDevice): Boolean =
        !device.isVirtual && device.supportsSource(InputDevice.SOURCE_KEYBOARD) &&
            device.keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC
}
