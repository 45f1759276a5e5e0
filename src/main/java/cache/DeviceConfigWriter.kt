package cache

import app.storage2.ConfigStore
import org.json.JSONObject

/**
 * Writes one part of a device's saved session settings (s6display): the JSON that
 * DeviceConfigCache reads under "device_config_<id>" is read, [update] changes it, and it is
 * stored again; text that does not parse starts over from an empty object.
 */
object DeviceConfigWriter {
    fun update(deviceId: String, update: (JSONObject) -> Unit) {
        if (deviceId.isEmpty()) return
        val key = "device_config_$deviceId"
        val json = ConfigStore.readValue(key)?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
        update(json)
        ConfigStore.writeValue(key, json.toString())
    }
}
