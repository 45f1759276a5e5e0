package di

import devicelist.DeviceListHolder
import repository.DeviceRepository
import settings.SettingsRepositoryImpl

/**
 * Hands out the app-wide services a screen session reads through lazies: 11 the device
 * repository, 12 the settings repository, 13 the device lists.
 */
class ServiceProvider(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        11 -> DeviceRepository.instance
        12 -> SettingsRepositoryImpl.instance
        13 -> DeviceListHolder.instance
        else -> throw IllegalArgumentException("unknown service $kind")
    }
}
