/*
 * States a controlled room moves through, plus an unknown fallback.
 */
package com.ixsavo.streamer.controller

enum class ControlledRoomState {
    kControlledRoomLost,
    kControlledRoomCreating,
    kControlledRoomCreated,
    kControlledRoomKickOut,
    kControlledRoomUnknown
}
