/*
 * Maps each setting to one MMKV key. Boolean and non-null Float settings decode with a fixed
 * default. The nullable Int, Float and String settings check for the key first, and writing null
 * to them deletes the key. The shared instance opens the "screen_settings" store on first use.
 */
package settings

import com.tencent.mmkv.MMKV
import preferences.SettingsRepository

/**
 * The screen session settings kept in their own MMKV store. Values never set read as their
 * defaults; the nullable ones read as null until set.
 */
class SettingsRepositoryImpl(private val kv: MMKV) : SettingsRepository {

    private fun bool(key: String, default: Boolean) = kv.decodeBool(key, default)
    /**
     * The key is checked first because decodeInt returns its default, 0, for a missing key.
     * Without this check, an unset volume or display mode would read as 0 instead of null.
     */
    private fun optInt(key: String): Int? = if (kv.containsKey(key)) kv.decodeInt(key, 0) else null
    private fun optFloat(key: String): Float? = if (kv.containsKey(key)) kv.decodeFloat(key, 0f) else null
    /**
     * Writing null removes the key rather than storing a value, so a later optInt reads null
     * again.
     */
    private fun putOpt(key: String, value: Int?) {
        if (value == null) kv.removeValueForKey(key) else kv.encode(key, value)
    }

    override var showNetworkStats: Boolean
        get() = bool("show_network_stats", false)
        set(value) { kv.encode("show_network_stats", value) }
    /**
     * Speed and sensitivity default to 1.0f until they are written.
     */
    override var cursorSpeed: Float
        get() = kv.decodeFloat("cursor_speed", 1.0f)
        set(value) { kv.encode("cursor_speed", value) }
    override var touchSensitivity: Float
        get() = kv.decodeFloat("touch_sensitivity", 1.0f)
        set(value) { kv.encode("touch_sensitivity", value) }
    /**
     * Follows the same rule as putOpt, written out for a Float value.
     */
    override var gyroSensitivity: Float?
        get() = optFloat("gyro_sensitivity")
        set(value) { if (value == null) kv.removeValueForKey("gyro_sensitivity") else kv.encode("gyro_sensitivity", value) }
    /**
     * Defaults to true, as do showGameBar, showFloatBall, adaptiveBitrate and forceIdr. The
     * remaining Boolean settings default to false.
     */
    override var vibrationEnabled: Boolean
        get() = bool("vibration_enabled", true)
        set(value) { kv.encode("vibration_enabled", value) }
    override var showVirtualMouse: Boolean
        get() = bool("show_virtual_mouse", false)
        set(value) { kv.encode("show_virtual_mouse", value) }
    override var volume: Int?
        get() = optInt("volume")
        set(value) = putOpt("volume", value)
    override var showGameBar: Boolean
        get() = bool("show_game_bar", true)
        set(value) { kv.encode("show_game_bar", value) }
    override var showFloatBall: Boolean
        get() = bool("show_float_ball", true)
        set(value) { kv.encode("show_float_ball", value) }
    override var displayMode: Int?
        get() = optInt("display_mode")
        set(value) = putOpt("display_mode", value)
    override var lowLatencyMode: Boolean
        get() = bool("low_latency_mode", false)
        set(value) { kv.encode("low_latency_mode", value) }
    override var hdrEnabled: Boolean
        get() = bool("hdr_enabled", false)
        set(value) { kv.encode("hdr_enabled", value) }
    /**
     * A null default makes a missing key read as null, and setting null removes the key.
     */
    override var controlMode: String?
        get() = kv.decodeString("control_mode", null)
        set(value) { if (value == null) kv.removeValueForKey("control_mode") else kv.encode("control_mode", value) }
    override var screenCaptureEnabled: Boolean
        get() = bool("screen_capture_enabled", false)
        set(value) { kv.encode("screen_capture_enabled", value) }
    override var adaptiveBitrate: Boolean
        get() = bool("adaptive_bitrate", true)
        set(value) { kv.encode("adaptive_bitrate", value) }
    override var forceIdr: Boolean
        get() = bool("force_idr", true)
        set(value) { kv.encode("force_idr", value) }

    companion object {
        /**
         * Created on first access and shared from then on; every property reads and writes the
         * "screen_settings" store.
         */
        val instance: SettingsRepositoryImpl by lazy { SettingsRepositoryImpl(MMKV.mmkvWithID("screen_settings")) }
    }
}
