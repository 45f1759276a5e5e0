package keyboard

/** The "keyboard_switch" key was released: the session shows or hides the soft keyboard. */
class KeyboardSwitchEvent
