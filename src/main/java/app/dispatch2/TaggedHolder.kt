package app.dispatch2

import com.tencent.mmkv.MMKV

/**
 * One named MMKV store of the app (accounts, server choice, config buckets, dialogs). Text and
 * flag values are read with a default that stands in for a missing key.
 */
class TaggedHolder(val preferences: MMKV) {

    fun getText(key: String, defaultValue: String?): String? = preferences.decodeString(key, defaultValue)

    fun putText(key: String, value: String?) {
        preferences.encode(key, value)
    }

    fun getString(key: String, defaultValue: String?): String? = getText(key, defaultValue)

    fun putString(key: String, value: String?) = putText(key, value)

    fun getFlag(key: String, defaultValue: Boolean): Boolean = preferences.decodeBool(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = getFlag(key, defaultValue)

    fun putFlag(key: String, value: Boolean) {
        preferences.encode(key, value)
    }

    companion object {
        /** Opens the store kept under [id]; MMKV must have been initialized. */
        @JvmStatic
        fun create(id: String): TaggedHolder = TaggedHolder(MMKV.mmkvWithID(id))
    }
}
