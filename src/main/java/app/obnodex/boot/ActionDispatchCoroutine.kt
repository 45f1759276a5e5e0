/*
 * Turns one action code from ObnoDexBootProcess.sendAction, with its vararg parameters, into an
 * event on the process's eventChannel: codes 0 to 3 give DeviceCheckFailed, ControllerState, a
 * launched StateSignal and StateMessage, and any other code emits nothing.
 */
package app.obnodex.boot

import app.executors.ActivityUtils
import app.obnodex.boot.DeviceCheckFailed as ApiError
import cloud.welrolor.ControllerState
import cloud.welrolor.StateMessage
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

class ActionDispatchCoroutine(
    val action: Int,
    val process: ObnoDexBootProcess,
    val params: Array<out Any?>
) {

    suspend fun run() {
        val channel = process.eventChannel
        when(action) {
            ObnoDexBootProcess.ACTION_CHECK_DEVICE -> {
                // the parameters are only type-checked; the event carries no data
                params[0] as Int
                params[1] as String
                channel.emit(ApiError())
            }

            ObnoDexBootProcess.ACTION_CONTROLLER_STATE -> {
                channel.emit(ControllerState)
            }

            ObnoDexBootProcess.ACTION_BOOT_BATCH -> {
                process.lifecycleOwner.lifecycle.coroutineScope.launch { StateSignalCoroutine(process).run() }
            }
            ObnoDexBootProcess.ACTION_BOOT_FAIL -> {
                // Action 3 reads the code, then the message, in the order handleBootInfo passes
                // them from an AppError. A wrong type throws ClassCastException.
                val code = params[0] as Int
                val desc = params[1] as String
                StateMessage(code, desc).let { channel.emit(it) }
            }
        }
    }
}
