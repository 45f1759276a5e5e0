/*
 * Carries a streamer handle plus an error code (default 0) and message.
 */
package app.room

data class CreateRoomResult(
    val streamerHandle: Long,
    val errorCode: Int = 0,
    val errorMsg: String? = null
)
