/*
 * A parse failure carrying its own code; its message defaults to
 * HttpResponseUtils.timeoutErrorMessage.
 */
package app.network3

data class ErrorParse(override val code: Int, override val msg: String = HttpResponseUtils.timeoutErrorMessage) : ApiError(msg)
