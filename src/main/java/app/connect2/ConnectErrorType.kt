package app.connect2

/**
 * Where a room connect error came from. Lower-case names, as they are logged and reported.
 */
enum class ConnectErrorType {
    /** The HTTP request that joins the room failed. */
    http_join_room,
    unknown,
}
