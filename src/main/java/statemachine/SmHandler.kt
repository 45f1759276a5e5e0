package statemachine

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * A state and its parent; active while the state is on the state stack.
 */
class StateInfo(val state: State, val parent: StateInfo?) {
    var active = false
}

/**
 * Runs the states of one StateMachine on a looper: a message goes to the current state and up its
 * parents until one handles it; transitions asked for while handling run after it, exiting the
 * states left and entering the states reached.
 */
class SmHandler(looper: Looper, val log: StateMachine) : Handler(looper) {
    var debug = false
    val stateInfo = HashMap<State, StateInfo>()
    lateinit var initialState: LoggingState
    var stateStack: Array<StateInfo?> = arrayOfNulls(0)
    var tempStack: Array<StateInfo?> = arrayOfNulls(0)
    /** Number of entries in tempStack. */
    var stateStackTop = 0
    /** Index of the current state in stateStack; -1 while none. */
    var topIndex = -1
    private var pendingState: State? = null
    private var quitting = false

    /**
     * Swallows every message; a machine sent here stops working.
     */
    val destination: State = object : LoggingState("${log.name}.Halting") {
        override fun processMessage(msg: Message): Boolean = true
    }

    init {
        addState(destination)
    }

    fun addState(state: State, parent: State? = null): StateInfo {
        if (debug) log.logDebug("addState: E state=${state.getName()}, parent=${parent?.getName()}")
        val parentInfo = parent?.let { stateInfo[it] ?: addState(it) }
        return stateInfo.getOrPut(state) { StateInfo(state, parentInfo) }
    }

    fun transitionTo(state: State?) {
        if (debug) log.logDebug("transitionTo: destState=${state?.getName()}")
        pendingState = state
    }

    override fun handleMessage(msg: Message) {
        if (quitting) return
        if (debug) log.logDebug("handleMessage: E msg.what=${msg.what}")
        when {
            msg.what == -2 && msg.obj === handlerObj -> invokeEnterMethods(0)
            msg.what == -1 && msg.obj === handlerObj -> {
                // Leaves every state and drops what is queued; the looper is shared, so it goes on.
                quitting = true
                invokeExitMethods(null)
                removeCallbacksAndMessages(null)
                return
            }
            else -> {
                // A transition asked for outside message handling (from a state's coroutine,
                // followed by sendMessage) takes effect before the message it precedes.
                performTransitions()
                processMsg(msg)
            }
        }
        performTransitions()
        if (debug) log.logDebug("handleMessage: X")
    }

    private fun processMsg(msg: Message) {
        if (topIndex < 0) return
        var cur = stateStack[topIndex]
        while (cur != null && !cur.state.processMessage(msg)) {
            cur = cur.parent
            if (cur == null && debug) log.logDebug("unhandled msg ${msg.what}")
        }
    }

    private fun performTransitions() {
        var dest = pendingState
        // A transition asked for in enter or exit runs after the current one.
        while (dest != null) {
            pendingState = null
            if (stateInfo[dest] == null) break
            val common = setupTempStack(dest)
            invokeExitMethods(common)
            invokeEnterMethods(moveToInitialState())
            dest = pendingState
        }
    }

    /**
     * Fills tempStack with dest and its parents up to the first active one, which it returns.
     */
    private fun setupTempStack(dest: State): StateInfo? {
        stateStackTop = 0
        var cur = stateInfo[dest]
        do {
            tempStack[stateStackTop++] = cur
            cur = cur?.parent
        } while (cur != null && !cur.active)
        return cur
    }

    private fun invokeExitMethods(common: StateInfo?) {
        while (topIndex >= 0 && stateStack[topIndex] !== common) {
            val info = stateStack[topIndex]!!
            info.state.exit()
            info.active = false
            topIndex--
        }
    }

    private fun invokeEnterMethods(start: Int) {
        for (i in start..topIndex) {
            val info = stateStack[i]!!
            info.state.enter()
            info.active = true
        }
    }

    /**
     * Moves tempStack (deepest state first) onto stateStack above the current top and returns the
     * index of the first state to enter.
     */
    fun moveToInitialState(): Int {
        val start = topIndex + 1
        var j = start
        for (i in stateStackTop - 1 downTo 0) {
            stateStack[j++] = tempStack[i]
        }
        topIndex = j - 1
        return start
    }

    companion object {
        /** Marks the machine's own init and quit messages. */
        val handlerObj = Any()
    }
}
