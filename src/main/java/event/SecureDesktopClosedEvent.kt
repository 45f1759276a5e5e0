package event

/** The remote PC left its secure desktop (lock screen or elevation prompt); [message] is an optional note. */
data class SecureDesktopClosedEvent(val message: String?)
