package app.snapshot

import app.keyboard.GamepadButton

/**
 * The current input of one gamepad slot: the last action per button (0 pressed, 1 released),
 * trigger values from 0 to 1 and stick axes from -1 to 1. It is sent whole on every change.
 */
class DeviceState {
    val buttons: MutableMap<GamepadButton, Int> = mutableMapOf()
    var leftTrigger = 0f
    var rightTrigger = 0f
    var leftX = 0f
    var leftY = 0f
    var rightX = 0f
    var rightY = 0f
}
