package app.event

/** The state of this phone's controlled room (the push channel), as posted on the event bus. */
enum class ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
}
