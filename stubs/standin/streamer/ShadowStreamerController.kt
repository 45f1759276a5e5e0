// Stands in for the native streaming SDK (the controller natives of StreamerController) and, with
// RemotePc, for the remote PC behind it: a Robolectric shadow registered in robolectric.properties.
// Rooms, the peer connection and the data channels live in this process; the SDK's callbacks are
// the real object's private On* methods, called from the SDK's own thread.
package standin.streamer

import com.ixsavo.streamer.StreamStatsInfo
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

        /**
         * What the link carried since it connected, counted on the SDK's thread: bytes both ways
         * over the data channels, messages sent to the PC and those it could not read (the PC
         * gone); and how long the last first frame took from the render request to its report, in
         * ms.
         */
        var bytes = 0L
        var sent = 0L
        var lost = 0L
        var connectedAt = System.nanoTime()
        var frameDelayMs = 0.0

        /**
         * The link's figures since it connected: bandwidth from the bytes carried, loss from the
         * messages lost, and as round trip the time from the stats request to this answer. The
         * stand-in encodes no video, so codec, encoder and frame rates stay unset.
         */
        fun stats(askedAt: Long): StreamStatsInfo {
            val now = System.nanoTime()
            val seconds = (now - connectedAt) / 1e9
            val roundTripMs = (now - askedAt) / 1e6
            val loss = if (sent > 0) lost.toDouble() / sent else 0.0
            return StreamStatsInfo(
                videoTrackIndex = VIDEO_TRACK,
                bandWidth = if (seconds > 0) bytes * 8 / seconds else 0.0,
                currentDelay = roundTripMs,
                averageDelay = roundTripMs,
                maxDelay = roundTripMs,
                currentPacketLossRate = loss,
                packetLossRate = loss,
                frameTotalDelay = frameDelayMs.toInt(),
            )
        }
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
            room.connectedAt = System.nanoTime()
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
        val askedAt = System.nanoTime()
        post { callback("OnQosStats", handle, param(String::class.java, StandInSdk.linkStatsJson(room.stats(askedAt)))) }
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
        post {
            val pc = room.pc
            room.sent++
            room.bytes += bytes.size
            if (pc == null) room.lost++ else pc.receive(channel, bytes)
        }
        return StandInSdk.OK
    }

    /** The PC's answers, on the channel they came by. */
    private fun receive(handle: Long, channel: Channel, bytes: ByteArray) {
        rooms[handle]?.let { it.bytes += bytes.size }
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
            val askedAt = System.nanoTime()
            post {
                room.frameDelayMs = (System.nanoTime() - askedAt) / 1e6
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
        const val VIDEO_TRACK = 0

        fun <V> param(type: Class<V>, value: V): ClassParameter<V> = ClassParameter.from(type, value)
    }
}
