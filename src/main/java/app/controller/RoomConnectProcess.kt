/*
 * Holds the connection state machine for one remote device. It registers disconnected, connecting
 * and connected states, starts in the disconnected state and turns on debug output. Actions are
 * logged and forwarded to the attached session.
 */
package app.controller

import app.connect2.RemoteDevice
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import statemachine.StateMachine
import kotlinx.coroutines.Job

class RoomConnectProcess(val remoteDevice: RemoteDevice): StateMachine("ControllerConnectProcess") {
    var controller: RemoteDeviceSession? = null
    val maxRetries = 3
    val timeoutMillis = 3000
    var connected = false
    var startTime: Long = 0
    var heartbeatTimer: Job? = null

    init {
        val init = DisconnectedState(this)
        val connecting = ConnectingState(this)
        val connected = ConnectedState(this)

        addState(DisconnectedState::class.java, init)
        addState(ConnectingState::class.java, connecting)
        addState(ConnectedState::class.java, connected, connecting)

        handler.setInitialState(init)
        handler.stateMachineHandler.debug = true
    }

    fun sendAction(action: Int, vararg params: Any?) {
        val message = "action: $action, params: ${params.size}"
        Log.i("[${Logger2.tagPrefix}][$tag]", message)
        // Nothing is dispatched while controller is null, but the action is still logged.
        controller?.dispatchAction(action, *params)
    }
}
