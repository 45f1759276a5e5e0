package app.prefs

import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * The app's own settings (licence agreed, guides shown, list folding, popup counts), kept in the
 * default MMKV store that BlinkApplication initializes at start.
 */
object AppPreferences {

    val kv: MMKV by lazy { MMKV.defaultMMKV() }

    val mmkv: MMKV get() = kv

    val instance: AppPreferences get() = this
    val store: AppPreferences get() = this
    val prefs: AppPreferences get() = this
    val storage: AppPreferences get() = this

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = kv.decodeBool(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    fun getFlag(key: String, defaultValue: Boolean): Boolean = getBoolean(key, defaultValue)

    fun putFlag(key: String, value: Boolean) = putBoolean(key, value)

    fun put(key: String, value: Boolean) = putBoolean(key, value)

    fun getString(key: String, defaultValue: String?): String? = kv.decodeString(key, defaultValue)

    fun putText(key: String, value: String) {
        kv.encode(key, value)
    }

    /** The folding of the home device lists, as {"online_collapse": .., "offline_collapse": ..}. */
    fun getPreferenceJson(): JSONObject =
        kv.decodeString("key_my_device_list_collapse", null)?.let { JSONObject(it) } ?: JSONObject()

    fun config(): JSONObject = getPreferenceJson()

    /** How many times the rate or community popup has been shown. */
    var popupShownCount: Int
        get() = kv.decodeInt("key_popup_shown_count", 0)
        set(value) {
            kv.encode("key_popup_shown_count", value)
        }

    /** Set once the combined keyboard has been opened for the first time. */
    var combinedKeyboardOpened: Boolean
        get() = kv.decodeBool("key_combined_keyboard_opened", false)
        set(value) {
            kv.encode("key_combined_keyboard_opened", value)
        }
}
