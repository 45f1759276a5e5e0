package app.screen.keyboard

/** Commands posted on the event bus to the session screen. */
sealed class ScreenCommand {
    /** Shows the touch-gesture guide. */
    object ShowGestureGuide : ScreenCommand()
}
