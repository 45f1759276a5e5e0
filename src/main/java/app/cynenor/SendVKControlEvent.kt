package app.cynenor

/**
 * Events are untyped; data-class equality compares list contents element by element.
 */
internal data class SendVKControlEvent(val events: List<*>)
