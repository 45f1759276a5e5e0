package app.connect

import com.ixsavo.app.ui.activity.ScreenActivity
import keymap.KeyMapping

/**
 * What the session's hardware-keyboard handling works on: the session [activity] (its view model
 * sends the keys) and the [keyMapping] of the keys held down right now, so that a key-up releases
 * the same remote key its key-down pressed.
 */
class InputDeviceBinding(val activity: ScreenActivity) {
    val keyMapping = KeyMapping()
}
