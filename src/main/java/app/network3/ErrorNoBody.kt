/*
 * A failure carrying its own code; its message defaults to HttpResponseUtils.timeoutErrorMessage.
 */
package app.network3

data class ErrorNoBody(override val code: Int, override val msg: String = HttpResponseUtils.timeoutErrorMessage) : ApiError(msg)
