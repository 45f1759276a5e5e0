package app.obnodex

/**
 * Failure variant of ObnoDexResult, with a numeric code and a message.
 */
data class ERROR(val code: Int, val msg: String) : ObnoDexResult
