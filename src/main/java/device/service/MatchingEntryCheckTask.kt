/*
 * Gives true when a device whose deviceId equals key is connected; a null or empty list gives
 * false.
 */
package device.service

import app.device.model.MyDevice

class MatchingEntryCheckTask(
    private val key: String
) {

    suspend operator fun invoke(devices: List<MyDevice>?): Boolean {
        return devices?.any { device ->
            device.deviceId == key && device.isConnected
        } ?: false
    }

}
