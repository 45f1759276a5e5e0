package app.ui3

import org.json.JSONArray
import org.json.JSONObject

/** Safe JSON navigation: uses optJSONObject() to avoid crashes on missing intermediate keys. */
fun JSONObject.getJsonArray(vararg keys: String): JSONArray? {
    // keys.last() throws on an empty key list, so at least one key is required.
    val lastKey = keys.last()
    var current: JSONObject? = this
    // A missing or non-object intermediate key ends the walk with null.
    keys.dropLast(1).forEach { key ->
        current = current?.optJSONObject(key) ?: return null
    }
    return current?.optJSONArray(lastKey)
}

/** Safe JSON string navigation for nested paths; non-string values give null. */
fun JSONObject.getString(vararg keys: String): String? {
    val lastKey = keys.last()
    var current: JSONObject? = this
    keys.dropLast(1).forEach { key ->
        current = current?.optJSONObject(key) ?: return null
    }
    // opt returns the raw value, so numbers and booleans are not coerced and give null.
    return current?.opt(lastKey) as? String
}
