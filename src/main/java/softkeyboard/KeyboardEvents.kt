package softkeyboard

/** Posted on the app's event bus to show ([Show], docked) or hide the session's soft keyboard. */
enum class DisplayMode { Show, Hide }

/** Posted on the app's event bus to switch the session's soft keyboard between hidden and docked. */
object KeyboardToggleEvent
