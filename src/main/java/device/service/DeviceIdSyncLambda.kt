/*
 * Sends a device initialization request, with 1 on TV and 0 otherwise. When a device comes back,
 * stores its id under key_device_id and returns it; a null return means nothing was stored.
 */
package device.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.device.model.MyDevice
import app.prefs.AppPreferences as DeviceIdStore
import app.network.request.DeviceInitRequest
import app.nrd.NrdConfig
import app.device.DeviceInfo as FeatureFlags

class DeviceIdSyncLambda {

    suspend operator fun invoke(): MyDevice? {

        val request = if (FeatureFlags.isTv()) DeviceInitRequest(1) else DeviceInitRequest(0)
        val deviceInit = withContext(Dispatchers.IO) { ApiCallLambda(request).invoke() } as MyDevice?

        deviceInit?.let {
            DeviceIdStore.storage.putText("key_device_id", it.deviceId)
            NrdConfig.listeners
        }
        return deviceInit

    }

}
