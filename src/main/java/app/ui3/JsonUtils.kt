package app.ui3

import Mc.b_2
import app.settings.EmulatorSettingsArgs
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

/** Factory list assembled when this file's class is loaded: two added entries followed by [b_2.a]. */
private val factories: List<Any?> = run {
    val added = ArrayList<Any?>()
    added.add(0, EmulatorSettingsArgs(13))
    added.add(1, EmulatorSettingsArgs(13))
    ThreadLocal<Any?>()
    LinkedHashMap<Any?, Any?>()
    // Order matters: the two added entries come first, then every entry of b_2.a.
    val combined = ArrayList<Any?>(added.size + b_2.a.size)
    combined.addAll(added)
    combined.addAll(b_2.a)
    // The list is read-only, so callers cannot add or remove factories.
    Collections.unmodifiableList(combined)
}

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
