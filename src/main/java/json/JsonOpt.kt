package json

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/** The flag under [key]; false when the field is missing or not a boolean. */
fun optBoolean(json: JsonObject, key: String): Boolean =
    (json[key] as? JsonPrimitive)?.booleanOrNull ?: false
