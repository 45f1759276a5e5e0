/*
 * Initial state of the boot machine. Message 0 launches checkDeviceStatus in the fragment's
 * lifecycle scope, so the check ends with the page. Any other message returns false as unhandled.
 */
package app.obnodex.boot

import android.os.Message
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import statemachine.LoggingState

class CheckDeviceHandler(val bootProcess: ObnoDexBootProcess) :
    LoggingState("${bootProcess.name}.CheckDevice") {

    override fun processMessage(msg: Message): Boolean {
        super.processMessage(msg)
        when (msg.what) {
            0 -> {
                bootProcess.lifecycleOwner.lifecycleScope.launch { checkDeviceStatus(bootProcess) }
            }
            else -> return false
        }
        return true
    }
}
