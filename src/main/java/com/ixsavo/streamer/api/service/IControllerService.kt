/*
 * Controller-side API keyed by the room id that loginRoom returns. Callers log in, set a room
 * callback, create a connection, and then send messages or start and stop renderers. When
 * finished, they destroy the connection and exit the room.
 */
package com.ixsavo.streamer.api.service

import app.protocol.ConnectOptions
import app.protocol.Message2 as Message
import com.ixsavo.streamer.controller.StreamerControllerCallback
import com.ixsavo.streamer.model.AudioRendererConfig
import com.ixsavo.streamer.model.StreamerRoomConfig
import com.ixsavo.streamer.model.VideoRendererConfig

interface IControllerService {
    fun loginRoom(loginConfig: StreamerRoomConfig): Long
    fun exitRoom(roomId: Long)
    fun getDecodeCapability(): String?
    fun setRoomCallback(roomId: Long, handler: StreamerControllerCallback)
    fun removeRoomCallback(roomId: Long)
    /**
     * Takes the id from loginRoom, and destroyConnection later releases the connection for that
     * same room.
     */
    fun createConnection(roomId: Long, connOptions: ConnectOptions, url: String)
    fun destroyConnection(roomId: Long)
    fun sendControlData(roomId: Long, msg: Message)
    /**
     * The suspending send and render calls report a result code, -1 for an unknown room.
     */
    suspend fun sendFileData(roomId: Long, msg: Message): Int
    suspend fun sendTextData(roomId: Long, msg: Message): Int
    suspend fun startVideoRender(roomId: Long, videoRendererConfig: VideoRendererConfig): Int
    suspend fun startAudioRender(roomId: Long, audioRendererConfig: AudioRendererConfig): Int
    /**
     * Renderers are stopped by track id, not by the config that was passed to start them.
     */
    suspend fun stopVideoRender(roomId: Long, trackId: Int): Int
    suspend fun stopAudioRender(roomId: Long, trackId: Int): Int
    fun requestConnectionStats(roomId: Long)
    fun sendText(roomId: Long, text: String)
    fun sendControlEvent(roomId: Long, event: String)
}
