/*
 * An unclassified failure whose code stays -1; its message defaults to
 * HttpResponseUtils.unknownErrorMessage.
 */
package app.network3

data class ErrorUnknown(override val msg: String = HttpResponseUtils.unknownErrorMessage) : ApiError(msg)
