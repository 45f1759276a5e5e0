/*
 * A network failure whose code stays -1; its message defaults to
 * HttpResponseUtils.networkErrorMessage.
 */
package app.network3

data class ErrorNetwork(override val msg: String = HttpResponseUtils.networkErrorMessage) : ApiError(msg)
