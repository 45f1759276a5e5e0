package app.tracking

/**
 * params may be null, and its keys and values are untyped.
 */
internal data class LogEventRecord(
    val name: String,
    val params: Map<*, *>?,
    val tsMills: Long,
)
