package app.allavio

/** State of the file transfer connection to a PC, as the connect banner of the transfer pages shows it. */
enum class FileTransferRoomState {
    CONNECTING,
    CONNECTED,
    /** The stream ended. */
    QUIT,
}
