package panel

/** Asks the screen's side panel to change; posted on the event bus. */
enum class PanelEvent {
    HIDE,
}
