package statemachine

import android.os.Handler

/**
 * Ties a StateMachine to the SmHandler that runs its states on the looper of the given handler.
 */
class StateMachineHost(val stateMachine: StateMachine, val name: String, handler: Handler) {
    val stateMachineHandler = SmHandler(handler.looper, stateMachine)

    /**
     * The state entered when start() completes the construction.
     */
    fun setInitialState(state: LoggingState) {
        if (stateMachineHandler.debug) stateMachine.logDebug("setInitialState: initialState=${state.stateName}")
        stateMachineHandler.initialState = state
    }
}
