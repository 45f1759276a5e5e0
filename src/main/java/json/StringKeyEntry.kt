package json

/** In JSON, keys are always strings, so transform the entry to always have a string key. */
class StringKeyEntry(val entry: Map.Entry<*, *>) : Map.Entry<String, Any?> {
    /**
     * Non-string keys go through toString(), so the keys 1 and "1" become the same key.
     */
    override val key: String
        get() = if (entry.key is String) entry.key as String else entry.key.toString()

    override val value: Any?
        get() = entry.value
}
