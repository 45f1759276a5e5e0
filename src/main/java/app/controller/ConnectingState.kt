package app.controller

import android.os.Message
import app.connect2.ConnectError
import app.connect2.ConnectErrorType
import app.connect2.ConnectState
import app.room.JoinRoomResult
import app.stacktrace.Logger2
import com.ixsavo.streamer.api.IPluginStreamer
import com.ixsavo.streamer.controller.PeerConnectionState
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import plugin.PluginManager
import statemachine.LoggingState

/**
 * Joins the room over HTTP (0, or 4 with the connect options and no room yet), logs in to the streamer room with
 * the reply (1) and connects the peer. The peer then decides: 3 connected, 5 lost. It is the
 * parent of ConnectedState, so a loss while connected also ends here.
 */
class ConnectingState(val process: RoomConnectProcess) :
    LoggingState(process.name + ".Connecting") {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun enter() {
        super.enter()
        process.sendAction(1, ConnectState.CONNECTING)
    }

    override fun processMessage(msg: Message): Boolean {
        super.processMessage(msg)
        when (msg.what) {
            0, 4 -> {
                process.removeMessages(0)
                process.removeMessages(4)
                // 4 in a room already logged in (the room reports a login again, or a reconnect
                // after 10 destroyed the connection) connects the peer again in that room unless
                // its connection is up or under way; 0, and 4 without a room, join the room.
                val controller = process.controller
                if (msg.what == 4 && process.startTime > 0 && controller != null) {
                    val peer = controller.peerState.get()
                    if (peer == PeerConnectionState.kPeerDisconnected || peer == PeerConnectionState.kPeerError) {
                        val plugin = PluginManager.registeredPlugins.first { it is IPluginStreamer } as IPluginStreamer
                        controller.connectOptions?.let {
                            plugin.controllerService.createConnection(process.startTime, it, controller.reportSessionId)
                        }
                    }
                    return true
                }
                // 0 with obj = true joins by force, clearing the device's room of others.
                val forceJoin = msg.what == 0 && msg.obj == true
                scope.launch { process.connectRoomCoroutine(forceJoin) }
                return true
            }

            1 -> {
                val result = msg.obj as JoinRoomResult
                val config = result.roomConfig
                if (config == null) {
                    process.sendAction(
                        2, ConnectError(ConnectErrorType.http_join_room, result.errorCode, result.errorMsg)
                    )
                    // A refused join is a lost attempt: the callbacks may try again (action 4),
                    // and show this error once their retries run out.
                    process.transitionTo(DisconnectedState::class.java)
                    process.sendMessage(5)
                    return true
                }
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
                    ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                val service = (plugin as IPluginStreamer).controllerService
                val handle = service.loginRoom(config)
                Log.i("[${Logger2.tagPrefix}][${process.tag}]", "login room, streamHandle: $handle")
                if (handle <= 0) {
                    process.sendAction(2, ConnectError(ConnectErrorType.unknown, handle.toInt(), null))
                    process.transitionTo(DisconnectedState::class.java)
                    return true
                }
                process.startTime = handle
                // Action 3 sets the room callback, which must be in place before the connection.
                process.sendAction(3, handle)
                val controller = process.controller ?: return true
                controller.connectOptions?.let {
                    service.createConnection(handle, it, controller.reportSessionId)
                }
                return true
            }

            3 -> {
                process.transitionTo(ConnectedState::class.java)
                // 7 asks the peer for its features until 8 says they arrived; 9 polls the stats.
                process.sendMessage(7)
                process.sendMessage(9)
                return true
            }

            // Lost, disconnected or left: DisconnectedState handles the message again, first, so a
            // connect (4) queued behind it does not pass it back and forth between the two states.
            2, 5, 10 -> {
                process.transitionTo(DisconnectedState::class.java)
                val handler = process.handler.stateMachineHandler
                handler.sendMessageAtFrontOfQueue(Message.obtain(handler, msg.what))
                return true
            }

            else -> return false
        }
    }
}
