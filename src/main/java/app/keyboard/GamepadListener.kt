package app.keyboard

/**
 * Receives the input of an on-screen gamepad: button presses (action 0 down, 1 up), trigger
 * values from 0 to 1 and stick positions from -1 to 1 ([yAxisDown] tells whether y grows
 * downwards).
 */
interface GamepadListener {
    fun onButton(button: GamepadButton, action: Int)

    fun onTrigger(trigger: GamepadButton, value: Float)

    fun onJoystick(primary: GamepadButton, yAxisDown: Boolean, x: Float, y: Float)
}
