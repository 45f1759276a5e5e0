package app.toolbar

/**
 * The status badge of a device card (ConnectStatusView picks colours, icon and text by the
 * declaration order): in use by someone, offline, online, waiting in the cloud-PC queue, shut
 * down, queue turn ready, and cloud PC running or starting.
 */
enum class ConnectStatus {
    BUSY,
    DISCONNECTED,
    CONNECTED,
    QUEUE,
    SHUTDOWN,
    READY,
    RUNNING
}
