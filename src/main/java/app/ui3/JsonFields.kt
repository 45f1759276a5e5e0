package app.ui3

import org.json.JSONArray
import org.json.JSONObject

/**
 * The nested-path readers of JsonUtils.kt under the object name the bridge handlers call them by.
 * (Called as extensions, JSONObject's own getString(String) would win over the vararg reader.)
 */
object JsonUtils {
    /** The string at the end of [keys], or null when a step is missing or the value is not a string. */
    fun getString(json: JSONObject, vararg keys: String): String? = json.getString(*keys)

    /** The array at the end of [keys], or null when a step is missing or the value is not an array. */
    fun getJsonArray(json: JSONObject, vararg keys: String): JSONArray? = json.getJsonArray(*keys)
}
