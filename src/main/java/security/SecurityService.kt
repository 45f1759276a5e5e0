package security

import com.tencent.mmkv.MMKV

/**
 * Keeps each remote device's safety settings as the encoded JSON the screen hands over, one entry
 * per device id.
 */
class SecurityService {
    private val store: MMKV by lazy { MMKV.mmkvWithID("device_safety_config") }

    fun saveSafetyConfig(deviceId: String, encoded: String) {
        store.encode(deviceId, encoded)
    }
}
