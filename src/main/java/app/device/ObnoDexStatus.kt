package app.device

/**
 * The scene in which the app asks for the notification permission; the ordinal is reported with
 * the request and picks the dialog's tip (1 and 3, the cloud PC scenes, show the cloud PC text).
 * Declaration order is significant.
 */
enum class ObnoDexStatus {
    /** A remote-control session is running. */
    REMOTE_CONTROL,

    /** The cloud PC list (a cloud PC is booting or shutting down). */
    CLOUD_PC_DEVICES_LIST,

    /** A file transfer runs in the background. */
    FILE_TRANSFER,

    /** Waiting in the cloud PC boot queue. */
    CLOUD_PC_IN_QUEUE,
}
