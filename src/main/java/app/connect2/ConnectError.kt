package app.connect2

/**
 * A room connect error, reported to StreamerCallback.onStatusChanged: its source, the backend or
 * streamer code and the message shown to the user, if any.
 */
data class ConnectError(
    private val errorType: ConnectErrorType,
    val code: Int,
    val errorMsg: String?,
) {
    fun getErrorType(): ConnectErrorType = errorType
}
