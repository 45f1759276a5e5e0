package jsonutil

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/** Reads typed fields of a remote-config JSON object, with a default for a missing or mistyped field. */
object AppContextHolder {
    fun getLong(json: JsonObject, key: String, default: Long): Long =
        (json[key] as? JsonPrimitive)?.longOrNull ?: default

    fun getInt(default: Int, json: JsonObject, key: String): Int =
        (json[key] as? JsonPrimitive)?.intOrNull ?: default
}
