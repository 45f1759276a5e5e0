package app.device2

import com.ixsavo.streamer.controller.ControllerRoomState

/** The streamer room of the session as the loading view shows it: its last reported [state]. */
class RoomInfo(var state: ControllerRoomState)
