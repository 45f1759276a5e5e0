/*
 * Wraps an SmHandler, reached through StateMachineHost, with calls keyed by state class. States
 * must be added before start, because start sizes the state stacks from the deepest parent chain.
 * Start then seeds the initial chain, queues the -2 message at the front and sets started. Until
 * then sendMessage, removeMessages and both transition calls do nothing, so messages sent earlier
 * are logged but dropped.
 */
package statemachine

import android.os.Message
import app.stacktrace.Logger2
import app.util2.HandlerUtil
import com.tencent.mars.xlog.Log

abstract class StateMachine(val name: String) {

    /**
     * hashCode keeps apart the log tags of machines that share a name.
     */
    val tag = "$name@${hashCode()}"
    val handler = StateMachineHost(this, name, HandlerUtil.handler)
    protected val states = mutableMapOf<Class<*>, LoggingState>()
    @Volatile
    protected var started = false

    fun <T : State> addState(cls: Class<T>, state: LoggingState, parent: LoggingState? = null) {
        states[cls] = state
        handler.stateMachineHandler.addState(state, parent)
    }

    fun sendMessage(what: Int, delay: Int = 0, param: Any? = null) {
        Log.i(
            "[${Logger2.tagPrefix}][$tag]", "send msg, what: $what, param: $param, delay: $delay"
        )
        if (started) {
            handler.stateMachineHandler?.run {
                // delay is in milliseconds; param travels as the Message obj.
                sendMessageDelayed(Message.obtain(this, what, param), delay.toLong())
            }
        }
    }

    fun removeMessages(what: Int) {
        if (started) {
            handler.stateMachineHandler.removeMessages(what)
        }
    }

    fun <T : State> transitionTo(cls: Class<T>) {
        val state = states[cls]
        if (started) {
            handler.stateMachineHandler.transitionTo(state)
        }
    }

    fun transitionToDestination() {
        if (started) {
            val smHandler = handler.stateMachineHandler
            smHandler.transitionTo(smHandler.destination)
        }
    }

    /**
     * The SmHandler logs through this while its debug flag is set.
     */
    fun logDebug(msg: String) {
        Log.d("[${Logger2.tagPrefix}][$tag]", msg)
    }

    fun start() {
        if (started) {
            Log.i("[${Logger2.tagPrefix}][$tag]", "already running")
            return
        }
        handler.stateMachineHandler?.completeConstruction()
        handler.stateMachine.started = true
    }

    private fun SmHandler.completeConstruction() {
        if (debug) log.logDebug("completeConstruction: E")
        // deepest chain of parent states
        var maxDepth = 0
        // Depth counts the state itself: C with parent B with parent A gives 3, so both stacks get
        // 3 slots.
        for (info in stateInfo.values) {
            var depth = 0
            var curState: StateInfo? = info
            while (curState != null) {
                depth++
                curState = curState.parent
            }
            if (maxDepth < depth) maxDepth = depth
        }

        if (debug) log.logDebug("completeConstruction: maxDepth=${maxDepth}")

        stateStack = arrayOfNulls(maxDepth)
        tempStack = arrayOfNulls(maxDepth)
        if (debug) log.logDebug("setupInitialStateStack: E mInitialState=${initialState.stateName}")
        var curState = stateInfo[initialState]
        stateStackTop = 0
        // Pushes the initial state and then its ancestors: initial C gives tempStack [C, B, A] and
        // stateStackTop 3.
        while (curState != null) {
            tempStack[stateStackTop++] = curState
            curState = curState.parent
        }
        topIndex = -1
        // After this, the init message goes to the front of the queue, ahead of any message
        // already waiting.
        moveToInitialState()

        // -2: init command
        sendMessageAtFrontOfQueue(obtainMessage(-2, SmHandler.handlerObj))
        if (debug) log.logDebug("completeConstruction: X")
    }
}
