package jsonutil

import kotlinx.serialization.json.JsonObject

/** The field's text, or [default] when it is missing or not a string (see AppContextHolder.getString). */
fun JsonObject.string(key: String, default: String?): String? = AppContextHolder.getString(this, key, default)
