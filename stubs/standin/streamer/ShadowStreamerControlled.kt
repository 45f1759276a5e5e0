// Stands in for the native streaming SDK (the controlled natives of StreamerControlled) and the
// remote side behind it: a Robolectric shadow registered in robolectric.properties. A created room
// is joined at once by the in-process peer; the SDK's callbacks are the real object's private On*
// methods, called from the SDK's own thread.
package standin.streamer

import com.ixsavo.streamer.controlled.StreamerControlled
import com.ixsavo.streamer.controller.ControlledRoomState
import com.ixsavo.streamer.controller.PeerConnectionState
import com.ixsavo.streamer.model.StreamerRoomConfig
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(StreamerControlled::class)
class ShadowStreamerControlled {

    @field:RealObject
    private lateinit var real: StreamerControlled

    /** Room id to whether the peer is connected; changed only on the SDK's thread. */
    private val rooms = ConcurrentHashMap<Long, Boolean>()

    @Volatile
    private var initialized = false

    @Implementation
    fun Initialize(logDir: String?, config: String?): Int {
        initialized = true
        return StandInSdk.OK
    }

    @Implementation
    fun Finalize(): Int {
        rooms.keys.toList().forEach { DestroyRoom(it) }
        initialized = false
        return StandInSdk.OK
    }

    /**
     * 0 (no room) before Initialize or without a config.
     */
    @Implementation
    fun CreateRoom(roomConfig: StreamerRoomConfig?): Long {
        if (!initialized || roomConfig == null) return 0L
        val roomId = StandInSdk.newHandle()
        rooms[roomId] = false
        post {
            roomState(roomId, ControlledRoomState.kControlledRoomCreating)
            roomState(roomId, ControlledRoomState.kControlledRoomCreated)
            connectionState(roomId, PeerConnectionState.kPeerConnecting)
            if (rooms.replace(roomId, false, true)) connectionState(roomId, PeerConnectionState.kPeerConnected)
        }
        return roomId
    }

    @Implementation
    fun DestroyRoom(roomId: Long): Int {
        val connected = rooms.remove(roomId) ?: return StandInSdk.ERROR
        post {
            if (connected) connectionState(roomId, PeerConnectionState.kPeerDisconnected)
            roomState(roomId, ControlledRoomState.kControlledRoomLost)
        }
        return StandInSdk.OK
    }

    /**
     * The stats come back through OnQosStats, only while the peer is connected.
     */
    @Implementation
    fun GetConnectionStats(roomId: Long): Int {
        if (rooms[roomId] != true) return StandInSdk.ERROR
        post { callback("OnQosStats", roomId, ClassParameter.from(String::class.java, StandInSdk.linkStatsJson())) }
        return StandInSdk.OK
    }

    private fun roomState(roomId: Long, state: ControlledRoomState) = callback(
        "OnRoomState", roomId, ClassParameter.from(Int::class.java, state.ordinal), ClassParameter.from(Int::class.java, 0)
    )

    private fun connectionState(roomId: Long, state: PeerConnectionState) = callback(
        "OnConnectionState", roomId, ClassParameter.from(Int::class.java, state.ordinal), ClassParameter.from(Int::class.java, 0)
    )

    private fun callback(name: String, roomId: Long, vararg params: ClassParameter<*>) {
        ReflectionHelpers.callInstanceMethod<Any?>(real, name, ClassParameter.from(Long::class.java, roomId), *params)
    }

    private fun post(block: () -> Unit) {
        StandInSdk.callbackThread.execute(block)
    }
}
