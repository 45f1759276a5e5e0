package app.gesture

/** What a two-finger gesture has been recognised as: nothing yet, a pinch scale or a scroll. */
enum class GestureState {
    NONE,
    SCALE,
    SCROLL,
}
