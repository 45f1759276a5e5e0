package jsonutil

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/** Reads typed fields of a remote-config JSON object, with a default for a missing or mistyped field. */
object AppContextHolder {
    fun getLong(json: JsonObject, key: String, default: Long): Long =
        (json[key] as? JsonPrimitive)?.longOrNull ?: default

    fun getInt(default: Int, json: JsonObject, key: String): Int =
        (json[key] as? JsonPrimitive)?.intOrNull ?: default

    /** False when the field is missing or not a boolean. */
    fun getBoolean(json: JsonObject, key: String): Boolean =
        (json[key] as? JsonPrimitive)?.booleanOrNull ?: false

    /** The field's text, or [default] when it is missing or not a string. */
    fun getString(json: JsonObject, key: String, default: String?): String? {
        val primitive = json[key] as? JsonPrimitive ?: return default
        return if (primitive.isString) primitive.content else default
    }
}
