package repository

import cache.DeviceConfig
import cache.DeviceConfigCache
import devicelist.DeviceListHolder

/** One device as a screen session sees it: whether it can be used (listed and available now). */
data class DeviceEntry(val deviceId: String, val enabled: Boolean) {
    /** The session's binding to the device is active while the device is usable. */
    val active: Boolean get() = enabled
}

/** Looks devices up in the user's device lists. */
class DeviceRepository(private val lists: DeviceListHolder) {
    constructor() : this(DeviceListHolder.instance)

    /** Null when the lists hold no device with this id. */
    fun find(deviceId: String): DeviceEntry? =
        lists.find(deviceId)?.let { DeviceEntry(it.deviceId, it.isAvailable) }

    fun findBinding(deviceId: String): DeviceEntry? = find(deviceId)

    /** [find] under the name the session screen calls. */
    fun findDevice(deviceId: String): DeviceEntry? = find(deviceId)

    /** The session settings kept for the device, null when none are stored. */
    fun findDeviceConfig(deviceId: String): DeviceConfig? = DeviceConfigCache.findConfig(deviceId)

    companion object {
        val instance: DeviceRepository by lazy { DeviceRepository(DeviceListHolder.instance) }
    }
}
