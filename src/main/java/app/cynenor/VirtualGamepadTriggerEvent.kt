/*
 * A VirtualGamepadEvent pairing a GamepadButton with a single float axis.
 */
package app.cynenor

import app.keyboard.GamepadButton

internal data class VirtualGamepadTriggerEvent(
    val keyType: GamepadButton,
    val axis: Float
) : VirtualGamepadEvent()
