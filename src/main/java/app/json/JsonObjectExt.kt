package app.json

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

/** The number under [key], or [default] when the field is missing or not a number. */
fun JsonObject.getLong(key: String, default: Long): Long =
    (this[key] as? JsonPrimitive)?.longOrNull ?: default
