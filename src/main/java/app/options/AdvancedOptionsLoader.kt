package app.options

import com.tencent.mmkv.MMKV

/**
 * Advanced options of the app, kept in the default MMKV store; each reads its stored value and
 * falls back to its default when none was stored.
 */
object AdvancedOptionsLoader {
    /**
     * How often WolWatcher reports this phone's LAN address again, in units of 12 hours
     * (1 = every 12 h).
     */
    val serverWolInterval = IntOption("key_server_wol_interval", 1)

    /** One whole-number option stored under [key]. */
    class IntOption(private val key: String, private val default: Int) {
        fun value(): Int = MMKV.defaultMMKV().decodeInt(key, default)
    }
}
