/*
 * Controlled-side room lifecycle: createRoom returns a room id, which destroyRoom and the per-room
 * callback methods then take.
 */
package com.ixsavo.streamer.api.service

import com.ixsavo.streamer.controlled.StreamerControlledCallback
import com.ixsavo.streamer.model.StreamerRoomConfig

interface IControlledService {
    fun createRoom(roomConfig: StreamerRoomConfig): Long
    fun destroyRoom(roomId: Long)
    fun addStreamerCallback(roomId: Long, handler: StreamerControlledCallback)
    fun removeStreamerCallback(roomId: Long)
}
