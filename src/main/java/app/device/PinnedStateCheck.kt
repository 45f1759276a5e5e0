/*
 * A Boolean check over the owner's device lists, read afresh on each call. caseId picks the test
 * for the device with the owner's id: 0 wants platform 1 in myDevices, 1 wants participants there,
 * 2 wants presence in devices, and any other value inspects its obnoDex.
 */
package app.device

import app.device.model.MyDevice

class PinnedStateCheck(
    private val owner: DeviceDetailViewModel, private val caseId: Int
) : () -> Boolean {

    override fun invoke(): Boolean = when (caseId) {
        0 -> {
            val deviceList = owner.getDeviceInfo().myDevices.value as List<MyDevice>?
            deviceList?.firstOrNull { it.deviceId == owner.getDeviceId() && it.platform == 1 } != null
        }
        1 -> {
            val deviceList = owner.getDeviceInfo().myDevices.value as List<MyDevice>?
            deviceList?.firstOrNull { it.deviceId == owner.getDeviceId() && it.participantsInfo.isNotEmpty() } != null
        }
        2 -> {
            val deviceList = owner.getDeviceInfo().devices.value as List<MyDevice>?
            deviceList?.firstOrNull { it.deviceId == owner.getDeviceId() } != null
        }
        else -> {
            val deviceList = owner.getDeviceInfo().devices.value as List<MyDevice>?
            val obnoDex = deviceList?.firstOrNull { it.deviceId == owner.getDeviceId() }?.obnoDex
            // With no list, no matching device or no obnoDex this gives false; a queued obnoDex
            // counts, so status QUEUE while not running gives true.
            when {
                obnoDex == null -> false
                obnoDex.isRunning() || obnoDex.isStarting() -> true
                else -> obnoDex.status == "QUEUE" || obnoDex.status == "QUEUE_READY"
            }
        }
    }
}
