package cache

import app.dbutil.ConfigListDbUtil
import app.remote.entity.DeviceConfigEntity
import org.json.JSONObject

/**
 * Writes one part of a device's saved session settings (s6display): the JSON that
 * DeviceConfigCache reads from the device's device_config row is read, [update] changes it, and it
 * is stored again; text that does not parse starts over from an empty object. Nothing is stored
 * while no user's database is open.
 */
object DeviceConfigWriter {
    fun update(deviceId: String, update: (JSONObject) -> Unit) {
        val dao = ConfigListDbUtil.dao
        if (deviceId.isEmpty() || dao == null) return
        val json = dao.find(deviceId)?.let { runCatching { JSONObject(it.remoteConfigJson) }.getOrNull() } ?: JSONObject()
        update(json)
        dao.insert(DeviceConfigEntity(deviceId, "remote_bind", json.toString(), System.currentTimeMillis()))
    }
}
