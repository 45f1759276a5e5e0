package device.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.device.model.MyDevice
import app.device.store.DeviceIdStore
import app.network.request.DeviceInitRequest
import app.nrd.NrdConfig
import app.util2.FeatureFlags

class DeviceIdSyncLambda {

    suspend operator fun invoke(): MyDevice? {

        val request = if (FeatureFlags.isFlagEnabled()) DeviceInitRequest(1) else DeviceInitRequest(0)
        val deviceInit = withContext(Dispatchers.IO) { ApiCallLambda(request).invoke() } as MyDevice?

        deviceInit?.let {
            // The id is stored only when the call returned a device; a null result leaves any
            // stored id unchanged.
            DeviceIdStore.storage.putString("key_device_id", it.deviceId)
            NrdConfig.listeners
        }
        return deviceInit

    }

}
