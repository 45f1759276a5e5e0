/*
 * A VirtualGamepadEvent pairing a GamepadButton with X and Y axis floats.
 */
package app.cynenor

import app.keyboard.GamepadButton

internal data class VirtualGamepadJoystickEvent(
    val keyType: GamepadButton,
    val axisX: Float,
    val axisY: Float
) : VirtualGamepadEvent()
