package state

/** Where the screen session stands: before the first connection, streaming, or lost. */
enum class ScreenState {
    INITIAL,
    CONNECTED,
    DISCONNECTED
}
