package app.jsonext

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The string under [key] when this element is a JSON object holding a string (or other primitive)
 * there; [default] otherwise (no object, no such key, null or a nested value).
 */
fun JsonElement.getString(key: String, default: String?): String? {
    val value = (this as? JsonObject)?.get(key) as? JsonPrimitive ?: return default
    if (value.isString) return value.content
    return if (value.content == "null") default else value.content
}
