package app.input

import android.view.KeyCharacterMap
import com.ixsavo.inputmanager.InputManager

/**
 * The SDK input manager the app names keys through, and the input device it names them for: the
 * virtual keyboard that the virtual keys and the on-screen keyboard type on.
 */
object InputKeys {

    private val inputManager = InputManager()

    @JvmStatic
    fun getInputManager(): InputManager = inputManager

    @JvmStatic
    fun getDeviceId(): Int = KeyCharacterMap.VIRTUAL_KEYBOARD

    /** The key code of a stored key label ("W", "DPAD_UP"); 0 when the label names no key. */
    @JvmStatic
    fun getKeycodeOf(label: String): Int = inputManager.getKeycodeByLabel(getDeviceId(), label)
}
