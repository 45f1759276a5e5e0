package analytics

/**
 * Wakes the flush loop by sending on the uploader's event channel.
 */
object SettingsRefresher {
    suspend fun refresh() {
        EventUploader.eventChannel.send(Unit)
    }
}
