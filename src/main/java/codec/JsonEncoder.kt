package codec

import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.serialization.serializer

/** Encodes a @Serializable value with the app's Json. */
object JsonEncoder {
    /** Null when the value cannot be encoded; the failure is logged when [logFailure] is set. */
    fun encode(value: Any, logFailure: Boolean): String? = try {
        JsonHolder.json.encodeToString(serializer(value.javaClass), value)
    } catch (e: Exception) {
        if (logFailure) Logger2.error("JsonIO", value.javaClass.simpleName ?: "", e)
        null
    }
}
