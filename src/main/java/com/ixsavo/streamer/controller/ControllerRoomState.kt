/*
 * Login states of a controller room, plus an unknown fallback.
 */
package com.ixsavo.streamer.controller

enum class ControllerRoomState {
    kControllerRoomLogOut,
    kControllerRoomLoggingIn,
    kControllerRoomLoggedIn,
    kControllerRoomKickOut,
    kControllerRoomUnknown
}
