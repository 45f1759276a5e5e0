package app.toolbar

/**
 * The status badge of a device card (ConnectStatusView picks colours, icon and text by the
 * declaration order): in use by someone, offline, online, cloud PC running or starting, shut
 * down, waiting in the cloud-PC queue, and queue turn ready (the order DeviceCardAdapter's texts
 * and icons give the same states).
 */
enum class ConnectStatus {
    BUSY,
    DISCONNECTED,
    CONNECTED,
    RUNNING,
    SHUTDOWN,
    QUEUE,
    READY
}
