package app.connect2

/**
 * Connection state of a room's peer link, reported to StreamerCallback.onErrorReceived. The
 * connect state machine emits CONNECTED on entering its connected state and DISCONNECTED on
 * entering its disconnected state; CONNECTING is shown while a join is in progress.
 */
enum class ConnectState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
}
