package analytics

/**
 * Sends one signal on the uploader's event channel to wake its receiver.
 */
object SettingsUpdater {
    suspend fun update() {
        EventUploader.eventChannel.send(Unit)
    }
}
