package app.obnodex.boot

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.elnetix.BootParams
import app.jsonext.getString
import app.stacktrace.Logger2
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.MutableSharedFlow
import statemachine.SmHandler
import statemachine.StateMachine
import kotlinx.coroutines.launch

/**
 * Boot state machine for one device, tied to the fragment's lifecycle; it unregisters and quits on
 * destroy.
 */
class ObnoDexBootProcess(
    val deviceId: String,
    val lifecycleOwner: ObnoDexDeviceDetailFragment
) : StateMachine("BootObnoDexProcess"), LifecycleEventObserver {
    var bootParams: BootParams? = null

    /** The detail page that owns this process (the boot states launch their requests in its scope). */
    val fragment: ObnoDexDeviceDetailFragment get() = lifecycleOwner

    /**
     * Runs after the boot request state is left: tells the page the controller state changed, so it
     * re-reads the device's boot state (event ControllerState, as action ACTION_CONTROLLER_STATE).
     */
    suspend fun onBootDeviceExit() {
        eventChannel.emit(cloud.welrolor.ControllerState)
    }

    /**
     * One boot-info poll result (GET /api/v1/cloud_pc/boot_info/{id}, data {status, ...}):
     * RUNNING ends the poll and the flow with action 2 (booted), BOOTING/QUEUE* keeps polling,
     * any other status ends the flow; an error reply stops the poll and goes out as action 3
     * (boot failed) with its code and message.
     */
    fun handleBootInfo(request: app.network.DeviceApiRequest, result: app.network3.ApiResult) {
        when (result) {
            is app.network3.SuccessResponse<*> -> {
                val status = (result.data as? kotlinx.serialization.json.JsonObject)
                    ?.getString("status", null)
                when {
                    status == "RUNNING" -> {
                        request.polling.set(false)
                        sendAction(ACTION_BOOT_BATCH)
                        transitionToDestination()
                    }
                    status == "BOOTING" || status?.startsWith("QUEUE") == true -> Unit
                    else -> {
                        request.polling.set(false)
                        transitionToDestination()
                    }
                }
            }
            is app.network3.AppError -> {
                request.polling.set(false)
                sendAction(ACTION_BOOT_FAIL, result.code, result.message)
                transitionToDestination()
            }
            else -> Unit
        }
    }

    companion object {
        const val ACTION_CHECK_DEVICE = 0
        const val ACTION_CONTROLLER_STATE = 1
        const val ACTION_BOOT_BATCH = 2
        const val ACTION_BOOT_FAIL = 3
    }

    /**
     * No replay or buffer: events emitted with no collector are lost, and emit suspends for slow
     * collectors.
     */
    val eventChannel = MutableSharedFlow<IEvent>()

    init {
        val check = CheckDeviceHandler(this)
        val speedState = SpeedTestStateHandler(this)
        val bootState = BootDeviceState(this)
        val bootingState = BootingDeviceState(this)
        // States are keyed by class so handlers can transition by class, as the speed test does.
        addState(CheckDeviceHandler::class.java, check)
        addState(SpeedTestStateHandler::class.java, speedState)
        addState(BootDeviceState::class.java, bootState)
        addState(BootingDeviceState::class.java, bootingState)
        // Messages are first handled by CheckDeviceHandler.
        handler.setInitialState(check)
        (handler.stateMachineHandler as SmHandler?)?.debug = true
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Params pass through unchecked; ACTION_BOOT_FAIL and ACTION_CHECK_DEVICE each expect an Int
     * then a String.
     */
    fun sendAction(actionCode: Int, vararg params: Any?) {
        val message = "onAction, action $actionCode"
        Log.i("[${Logger2.appTag}][$tag]", message)
        lifecycleOwner.lifecycleScope.launch {
            ActionDispatchCoroutine(actionCode, this@ObnoDexBootProcess, params).run()
        }
    }

    /**
     * Back to the start before a new boot: pending actions are dropped and a running machine
     * returns to the device check (its initial state).
     */
    fun reset() {
        removeMessages(ACTION_CHECK_DEVICE)
        removeMessages(ACTION_CONTROLLER_STATE)
        removeMessages(ACTION_BOOT_BATCH)
        removeMessages(ACTION_BOOT_FAIL)
        transitionTo(CheckDeviceHandler::class.java)
    }

    /** Starts the machine if it is not running yet and sends it [what] (0 checks the device). */
    fun startMachine(what: Int) {
        start()
        sendMessage(what)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY targets DESTROYED.
        if (event.targetState == Lifecycle.State.DESTROYED) {
            lifecycleOwner.lifecycle.removeObserver(this)
            states.clear()
            // The quit message is sent only if the machine was started.
            if (started) {
                (handler.stateMachineHandler as SmHandler?)?.run {
                    if (debug) log.logDebug("quit:")
                    val msg = obtainMessage(-1, SmHandler.handlerObj)
                    sendMessage(msg)
                }
            }
        }
    }

}
