// Stands in for the native streaming SDK (the controller natives of StreamerController) and, with
// RemotePc, for the remote PC behind it: a Robolectric shadow registered in robolectric.properties.
// Rooms, the peer connection and the data channels live in this process; the SDK's callbacks are
// the real object's private On* methods, called from the SDK's own thread.
package standin.streamer

import com.ixsavo.streamer.controller.ControllerRoomState
import com.ixsavo.streamer.controller.PeerConnectionState
import com.ixsavo.streamer.controller.StreamerController
import com.ixsavo.streamer.controller.VideoFrameType
import com.ixsavo.streamer.controller.ViewPort
import com.ixsavo.streamer.model.AudioRendererConfig
import com.ixsavo.streamer.model.StreamerRoomConfig
import com.ixsavo.streamer.model.VideoRendererConfig
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import json.JsonHolder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(StreamerController::class)
class ShadowStreamerController {

    @field:RealObject
    private lateinit var real: StreamerController

    private class Room(val handle: Long) {
        /** Changed only on the SDK's thread, in the order of the calls. */
        @Volatile
        var pc: RemotePc? = null
        val rendering: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    }

    private val rooms = ConcurrentHashMap<Long, Room>()

    @Volatile
    private var initialized = false

    @Implementation
    fun Initialize(apiKey: String?, envName: String?): Int {
        initialized = true
        return StandInSdk.OK
    }

    @Implementation
    fun Finalize(): Int {
        rooms.keys.toList().forEach { ExitRoom(it) }
        initialized = false
        return StandInSdk.OK
    }

    /**
     * 0 (no room) before Initialize or without a config; the room is logged in at once, as the
     * signalling server is in-process.
     */
    @Implementation
    fun LoginRoom(config: StreamerRoomConfig?): Long {
        if (!initialized || config == null) return 0L
        val room = Room(StandInSdk.newHandle())
        rooms[room.handle] = room
        post {
            roomState(room.handle, ControllerRoomState.kControllerRoomLoggingIn)
            roomState(room.handle, ControllerRoomState.kControllerRoomLoggedIn)
        }
        return room.handle
    }

    @Implementation
    fun ExitRoom(handle: Long): Int {
        val room = rooms.remove(handle) ?: return StandInSdk.ERROR
        post {
            disconnect(room)
            roomState(handle, ControllerRoomState.kControllerRoomLogOut)
        }
        return StandInSdk.OK
    }

    /**
     * The PC answers at once: the connection goes connecting, then connected, and the PC
     * publishes its screen and sound as tracks and announces its screens.
     */
    @Implementation
    fun Connect(handle: Long, buffer: ByteBuffer?, tag: String?): Int {
        val room = rooms[handle] ?: return StandInSdk.ERROR
        post {
            if (room.pc != null || rooms[handle] == null) return@post
            connectionState(handle, PeerConnectionState.kPeerConnecting)
            room.pc = RemotePc { channel, bytes -> receive(handle, channel, bytes) }
            connectionState(handle, PeerConnectionState.kPeerConnected)
            TRACKS.forEach { (trackId, kind) ->
                callback("OnReceiveMediaTrack", handle, param(Int::class.java, trackId), param(String::class.java, kind))
            }
            room.pc?.announceScreens()
        }
        return StandInSdk.OK
    }

    @Implementation
    fun Disconnect(handle: Long): Int {
        val room = rooms[handle] ?: return StandInSdk.ERROR
        post { disconnect(room) }
        return StandInSdk.OK
    }

    @Implementation
    fun SendTextData(handle: Long, buffer: ByteBuffer?): Int = send(handle, buffer, Channel.TEXT)

    @Implementation
    fun SendFileData(handle: Long, buffer: ByteBuffer?): Int = send(handle, buffer, Channel.FILE)

    @Implementation
    fun SendControlData(handle: Long, buffer: ByteBuffer?): Int = send(handle, buffer, Channel.CONTROL)

    @Implementation
    fun StartVideoRender(handle: Long, config: VideoRendererConfig?): Int =
        startRender(handle, config?.videoTrackIndex, MEDIA_TYPE_VIDEO)

    @Implementation
    fun StopVideoRender(handle: Long, trackId: Int): Int = stopRender(handle, trackId)

    @Implementation
    fun StartAudioRender(handle: Long, config: AudioRendererConfig?): Int =
        startRender(handle, config?.audioTrackIndex, MEDIA_TYPE_AUDIO)

    @Implementation
    fun StopAudioRender(handle: Long, trackId: Int): Int = stopRender(handle, trackId)

    /**
     * The stats come back through OnQosStats, only while connected.
     */
    @Implementation
    fun GetConnectionStats(handle: Long): Int {
        val room = rooms[handle] ?: return StandInSdk.ERROR
        if (room.pc == null) return StandInSdk.ERROR
        post { callback("OnQosStats", handle, param(String::class.java, StandInSdk.linkStatsJson())) }
        return StandInSdk.OK
    }

    @Implementation
    fun GetDecodeCapability(): String? = StandInSdk.decodeCapabilityJson()

    /**
     * Only while connected; the PC reads the message on the SDK's thread, in sending order.
     */
    private fun send(handle: Long, buffer: ByteBuffer?, channel: Channel): Int {
        val room = rooms[handle] ?: return StandInSdk.ERROR
        if (buffer == null || room.pc == null) return StandInSdk.ERROR
        val bytes = ByteArray(buffer.remaining())
        buffer.duplicate().get(bytes)
        post { room.pc?.receive(channel, bytes) }
        return StandInSdk.OK
    }

    /** The PC's answers, on the channel they came by. */
    private fun receive(handle: Long, channel: Channel, bytes: ByteArray) {
        val name = when (channel) {
            Channel.CONTROL -> "OnReceiveControlData"
            Channel.TEXT -> "OnReceiveTextData"
            Channel.FILE -> "OnReceiveFileData"
        }
        callback(name, handle, param(ByteArray::class.java, bytes))
    }

    /**
     * Once a video track renders, its first frame is reported: the PC's whole screen, unrotated,
     * in the arguments as ControllerService reads them (rotation, frame type, source id, unused).
     */
    private fun startRender(handle: Long, trackId: Int?, kind: String): Int {
        val room = rooms[handle] ?: return StandInSdk.ERROR
        val pc = room.pc
        if (pc == null || trackId == null || TRACKS[trackId] != kind) return StandInSdk.ERROR
        if (room.rendering.add(trackId) && kind == MEDIA_TYPE_VIDEO) {
            val viewPort = JsonHolder.json.encodeToString(ViewPort.serializer(), pc.screen)
            post {
                callback(
                    "onFrameChange", handle, param(Int::class.java, 0),
                    param(Int::class.java, VideoFrameType.TYPE_SCREEN.ordinal), param(Int::class.java, 0),
                    param(Int::class.java, 0), param(String::class.java, viewPort)
                )
            }
        }
        return StandInSdk.OK
    }

    private fun stopRender(handle: Long, trackId: Int): Int {
        val room = rooms[handle] ?: return StandInSdk.ERROR
        return if (room.rendering.remove(trackId)) StandInSdk.OK else StandInSdk.ERROR
    }

    /** On the SDK's thread: the PC's tracks go away and the connection reports disconnected. */
    private fun disconnect(room: Room) {
        if (room.pc == null) return
        room.pc = null
        room.rendering.clear()
        TRACKS.forEach { (trackId, kind) ->
            callback("OnRemoveMediaTrack", room.handle, param(Int::class.java, trackId), param(String::class.java, kind))
        }
        connectionState(room.handle, PeerConnectionState.kPeerDisconnected)
    }

    private fun roomState(handle: Long, state: ControllerRoomState) =
        callback("OnRoomState", handle, param(Int::class.java, state.ordinal), param(Int::class.java, 0))

    private fun connectionState(handle: Long, state: PeerConnectionState) =
        callback("OnConnectionState", handle, param(Int::class.java, state.ordinal), param(Int::class.java, 0))

    private fun callback(name: String, handle: Long, vararg params: ClassParameter<*>) {
        ReflectionHelpers.callInstanceMethod<Any?>(real, name, param(Long::class.java, handle), *params)
    }

    private fun post(block: () -> Unit) {
        StandInSdk.callbackThread.execute(block)
    }

    private companion object {
        /** Streamer's MEDIA_TYPE_VIDEO and MEDIA_TYPE_AUDIO: the kinds of track the SDK reports. */
        const val MEDIA_TYPE_VIDEO = "video"
        const val MEDIA_TYPE_AUDIO = "audio"

        /** The tracks the PC publishes once connected: its screen and its sound. */
        val TRACKS = mapOf(0 to MEDIA_TYPE_VIDEO, 1 to MEDIA_TYPE_AUDIO)

        fun <V> param(type: Class<V>, value: V): ClassParameter<V> = ClassParameter.from(type, value)
    }
}
