/*
 * Pairs a possibly null room config with an error code and message.
 */
package app.room

import com.ixsavo.streamer.model.StreamerRoomConfig

data class JoinRoomResult(
    val roomConfig: StreamerRoomConfig?,
    val errorCode: Int,
    val errorMsg: String?
)
