/*
 * Watches one remote device session while a suspended connect attempt waits on the given
 * continuation, turning room callbacks into a Boolean result. Reaching the logged-in room state
 * resumes the attempt with true. When the stream ends, the room is disconnected through the
 * controller and the attempt resumes with false. In both cases the listener removes itself from
 * the session before resuming. An HTTP join-room error is published to the view model's
 * connectError and disconnects the room, but it does not resume the continuation here.
 */
package app.lorbefen

import app.connect2.ConnectError
import app.connect2.ConnectErrorType
import app.connect2.ConnectState
import app.connect2.StreamerCallback
import app.controller.RemoteDeviceSession
import app.roomservice.RoomServiceManager
import app.stacktrace.Logger2
import kotlin.coroutines.Continuation
import com.ixsavo.streamer.controller.ControllerRoomState
import com.tencent.mars.xlog.Log

class RemoteRoomListener(
    private val viewModel: RemoteAssistanceViewModel,
    private val roomId: String,
    private val room: RemoteDeviceSession,
    private val continuation: Continuation<Boolean>,
) : StreamerCallback
{
    override fun onConnected()
    {
        Log.i("[${Logger2.tag}][RemoteAssistanceViewModel]", "onRoomReconnect: ")
    }

    override fun onDisconnected()
    {
        Log.i("[${Logger2.tag}][RemoteAssistanceViewModel]", "onRoomKickOut: ")
    }

    override fun onStatusChanged(error: ConnectError) {
        Log.i("[${Logger2.tag}][$TAG_ASSIST]", "onRoomConnectError: $error")
        // Other error types are only logged.
        if (error.getErrorType() == ConnectErrorType.http_join_room) {
            viewModel.connectError.value = error
            (viewModel.getController() as RoomServiceManager).disconnectDevice(roomId)
        }
    }

    override fun onErrorReceived(state: ConnectState) {
        Log.i("[${Logger2.tag}][$TAG_ASSIST]", "onRoomConnectState: $state")
    }
    override fun onPositionChanged(position: Long) {
        Log.i("[${Logger2.tag}][RemoteAssistanceViewModel]", "onRoomHandleChange: $position")
    }

    override fun onRoomState(state: ControllerRoomState, code: Int) {
        Log.i("[${Logger2.tag}][RemoteAssistanceViewModel]", "onRoomState: $state $code")
        if (state == ControllerRoomState.kControllerRoomLoggedIn) {
            // Unregistering before resuming means later room events from this session no longer
            // reach this listener.
            room.removeCallback(this)
            continuation.resumeWith(Result.success(true))
        }
    }

    override fun onStreamEnded()
    {
        Log.i("[${Logger2.tag}][RemoteAssistanceViewModel]", "onRoomQuit: ")
        (viewModel.getController() as RoomServiceManager).disconnectDevice(roomId)
        room.removeCallback(this)
        continuation.resumeWith(Result.success(false))
    }
}
