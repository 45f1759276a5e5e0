package app.keycode

import android.view.KeyEvent

/*
 * The named keys the keyboard pages offer directly (KeyUtils.defaultKeys). The codes are Android
 * key codes, the same ones the virtual keys carry (KeyMappingUtils.keycodeLabels: "Back" is
 * KEYCODE_DEL), and the names are the labels the pages show.
 */

val KeyCode.Companion.ALT: KeyCode get() = KeyCode(KeyEvent.KEYCODE_ALT_LEFT, "Alt")

val KeyCode.Companion.BACK: KeyCode get() = KeyCode(KeyEvent.KEYCODE_DEL, "Back")

val KeyCode.Companion.SHIFT: KeyCode get() = KeyCode(KeyEvent.KEYCODE_SHIFT_LEFT, "Shift")

val KeyCode.Companion.CTRL: KeyCode get() = KeyCode(KeyEvent.KEYCODE_CTRL_LEFT, "Ctrl")

val KeyCode.Companion.CAPS_LOCK: KeyCode get() = KeyCode(KeyEvent.KEYCODE_CAPS_LOCK, "Caps Lock")

val KeyCode.Companion.WIN: KeyCode get() = KeyCode(KeyEvent.KEYCODE_META_LEFT, "Win")

val KeyCode.Companion.UP: KeyCode get() = KeyCode(KeyEvent.KEYCODE_DPAD_UP, "Up")

val KeyCode.Companion.DOWN: KeyCode get() = KeyCode(KeyEvent.KEYCODE_DPAD_DOWN, "Down")

val KeyCode.Companion.RIGHT: KeyCode get() = KeyCode(KeyEvent.KEYCODE_DPAD_RIGHT, "Right")

val KeyCode.Companion.LEFT: KeyCode get() = KeyCode(KeyEvent.KEYCODE_DPAD_LEFT, "Left")
