package app.model2

/**
 * Posted on the app's event bus to show [message] as the session screen's short hint toast; an
 * empty or null message shows nothing.
 */
data class SwitchToastEvent(val message: String?)
