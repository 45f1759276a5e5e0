package cache

import app.device.model.Resolution
import app.device2.DisplayScale
import app.device2.DisplaySetting
import model.ScreenSize
import app.dbutil.ConfigListDbUtil
import org.json.JSONObject

/**
 * The session settings kept for one remote device: a null number means "not chosen yet".
 * ScreenActivity loads them when a session starts; FileTransferActivity builds its connect
 * options from the resolution, fps and quality.
 */
data class DeviceConfig(
    val fps: Int? = null,
    val bitrate: Int? = null,
    val quality: Int? = null,
    val audioEnabled: Boolean = true,
    val clipboardSync: Boolean = true,
    val vibrate: Boolean = true,
    val resolution: Resolution? = null,
    /** The remote display setting (mode, custom size, scale); null when none was chosen. */
    val display: DisplaySetting? = null,
)

/** Reads each device's [DeviceConfig] from the device_config table (its JSON column), while a user's database is open. */
object DeviceConfigCache {

    /** Null when nothing is stored for the device or the stored text does not parse. */
    fun findConfig(deviceId: String): DeviceConfig? {
        val text = ConfigListDbUtil.dao?.find(deviceId)?.remoteConfigJson ?: return null
        return runCatching {
            val json = JSONObject(text)
            val size = json.optJSONObject("resolution")
            DeviceConfig(
                fps = json.optIntOrNull("fps"),
                bitrate = json.optIntOrNull("bitrate"),
                quality = json.optIntOrNull("quality"),
                audioEnabled = json.optBoolean("audioEnabled", true),
                clipboardSync = json.optBoolean("clipboardSync", true),
                vibrate = json.optBoolean("vibrate", true),
                resolution = size?.let { Resolution(it.getInt("width"), it.getInt("height"), it.optInt("state")) },
                display = json.optJSONObject("display")?.let { display ->
                    DisplaySetting(
                        mode = display.getInt("mode"),
                        resolution = if (display.has("width") && display.has("height")) ScreenSize(display.getInt("width"), display.getInt("height")) else null,
                        scale = display.optIntOrNull("scale")?.let { DisplayScale(it) },
                    )
                },
            )
        }.getOrNull()
    }

    operator fun get(deviceId: String): DeviceConfig? = findConfig(deviceId)

    private fun JSONObject.optIntOrNull(name: String): Int? = if (has(name)) getInt(name) else null
}
