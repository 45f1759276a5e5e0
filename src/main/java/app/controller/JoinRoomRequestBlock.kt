/*
 * Runs JoinRoomResponseParser inside a coroutine scope and turns its null result, given when
 * execute() returns no response, into ErrorNetwork.
 */
package app.controller

import app.network3.ApiResult
import app.network3.ErrorNetwork
import app.network3.SuccessResponse
import room.JoinRoomByDeviceRequest
import app.room.RoomConfig
import kotlinx.coroutines.coroutineScope

class JoinRoomRequestBlock(val request: JoinRoomByDeviceRequest) {
    suspend operator fun invoke(): ApiResult {
        return coroutineScope { JoinRoomResponseParser(request).invoke() } ?: ErrorNetwork()
    }
}
