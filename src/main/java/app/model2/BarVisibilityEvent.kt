package app.model2

/** Posted on the event bus to show (true) or hide (false) the session's toolbar. */
class BarVisibilityEvent(val visible: Boolean)
