/*
 * A named log event with an optional map of nullable parameters and a millisecond timestamp.
 */
package app.tracking

data class LogEventRecord(
    val name: String,
    val params: Map<String, Any?>?,
    val tsMills: Long,
)
