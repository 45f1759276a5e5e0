package app.event

/** Posted on the app's event bus when the controlled room connects, reconnects or drops; code is the streamer's reason. */
data class RoomStateEvent(val state: ConnectionState, val code: Int)
