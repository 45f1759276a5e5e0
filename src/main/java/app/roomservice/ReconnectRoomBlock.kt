package app.roomservice

/**
 * Run when the app comes back while no controlled room is held: creates the room again (a room
 * already held, or a creation already running, is left as it is).
 */
class ReconnectRoomBlock(private val service: RoomServiceManager) {
    suspend fun run() {
        service.roomState.createRoom()
    }
}
