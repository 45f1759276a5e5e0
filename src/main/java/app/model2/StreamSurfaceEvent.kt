package app.model2

/** The session's picture moved to the surface page with this payload (an emulator's name, or null for the desktop). */
data class StreamSurfaceEvent(val payload: Any?)
