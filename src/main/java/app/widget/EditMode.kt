package app.widget

/**
 * How a virtual key reacts to touch: not at all, a press while touched, a tap that toggles it, a
 * tap that locks it down, or dragging it around while the layout is edited.
 */
enum class EditMode {
    NONE,
    CLICK,
    CLICK_TO_SWITCH,
    CLICK_TO_LOCK,
    MOVABLE,
}
