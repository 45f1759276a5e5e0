package app.elnetix

/**
 * Refreshes the info of the cloud PC [deviceId] through [service] once its boot state has been
 * published (BootProcessJob), so the stored state follows the server's.
 */
class BootTask(private val deviceId: String, private val service: ObnoDexRepository) {
    suspend operator fun invoke() {
        service.fetchObnoDexInfo(deviceId)
    }
}
