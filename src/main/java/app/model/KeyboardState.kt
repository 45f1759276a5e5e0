package app.model

/**
 * How the session's on-screen keyboard for the remote PC is shown: hidden, docked under the
 * picture, fullscreen, or floating over it. The three visible ones are the keyboard's tabs.
 */
sealed class KeyboardState

object KeyboardHidden : KeyboardState() {
    override fun toString(): String = "KeyboardHidden"
}

object KeyboardDocked : KeyboardState() {
    override fun toString(): String = "KeyboardDocked"
}

object KeyboardFullscreen : KeyboardState() {
    override fun toString(): String = "KeyboardFullscreen"
}

object KeyboardFloating : KeyboardState() {
    override fun toString(): String = "KeyboardFloating"
}
