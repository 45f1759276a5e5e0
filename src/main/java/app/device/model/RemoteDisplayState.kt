package app.device.model

/**
 * How the remote screen's resolution is chosen: the default, the size of this device's screen,
 * or the remote display's own size.
 */
enum class RemoteDisplayState {
    NORMAL,
    FOLLOW_LOCAL,
    FOLLOW_REMOTE
}
