package app.connect2

/**
 * The device a room connects to: one of the user's own PCs ([ConnectedDevice], joined by id) or an
 * assistance target ([PendingDevice], joined with its connect code). The connect process picks the
 * join request by this type.
 */
sealed class RemoteDevice(val deviceId: String) {
    /**
     * Shown for the device; a pending device learns it from the join reply.
     */
    abstract var name: String
}
