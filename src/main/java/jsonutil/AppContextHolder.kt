package jsonutil

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.doubleOrNull
import org.json.JSONArray
import org.json.JSONObject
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

    /**
     * The field as a value org.json can hold: a string, boolean or number for a primitive, a
     * JSONObject or JSONArray for an object or array, and JSONObject.NULL when it is missing or null.
     */
    fun optValue(json: JsonObject, key: String): Any {
        val element = json[key] ?: return JSONObject.NULL
        return when (element) {
            is JsonNull -> JSONObject.NULL
            is JsonPrimitive -> if (element.isString) {
                element.content
            } else {
                element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull ?: element.content
            }
            is JsonObject -> JSONObject(element.toString())
            is JsonArray -> JSONArray(element.toString())
        }
    }
}
