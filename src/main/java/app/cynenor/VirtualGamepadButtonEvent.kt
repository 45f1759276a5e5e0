/*
 * A VirtualGamepadEvent pairing a GamepadButton with an integer action value.
 */
package app.cynenor

import app.keyboard.GamepadButton

internal data class VirtualGamepadButtonEvent(
    val keyType: GamepadButton,
    val action: Int
) : VirtualGamepadEvent()
