package app.network3

import kotlinx.serialization.json.JsonObject

/**
 * Carries the JsonObject response, which may be null.
 */
class ErrorResponse(
    override val code: Int,
    val response: JsonObject?,
    override val msg: String
) : AppError(code, msg)
