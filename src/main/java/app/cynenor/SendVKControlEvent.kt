package app.cynenor

/**
 * Each event is one raw control event string; data-class equality compares list contents element by element.
 */
data class SendVKControlEvent(val events: List<String>)
