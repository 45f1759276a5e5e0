/*
 * A server failure carrying its own code; its message defaults to
 * HttpResponseUtils.serverErrorMessage.
 */
package app.network3

data class ErrorServer(override val code: Int, override val msg: String = HttpResponseUtils.serverErrorMessage) : ApiError(msg)
