package app.network3

/**
 * Carries the Od.y_2 response, which may be null.
 */
class ErrorResponse(
    override val code: Int,
    val response: Od.y_2?,
    override val msg: String
) : AppError(code, msg)
