/*
 * Speed test state of the boot machine. Message 2 starts SpeedTestResultCoroutine in the
 * fragment's lifecycle scope, and that coroutine decides whether to boot. Any other message
 * returns false as unhandled.
 */
package app.obnodex.boot

import android.os.Message
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import statemachine.LoggingState

class SpeedTestStateHandler(val bootProcess: ObnoDexBootProcess):
    LoggingState("${bootProcess.name}.SpeedTestState") {

    override fun processMessage(msg: Message): Boolean {
        super.processMessage(msg)
        when(msg.what) {
            2 -> {
                val coroutine = SpeedTestResultCoroutine(bootProcess)
                bootProcess.lifecycleOwner.lifecycleScope.launch { coroutine.run() }
            }
            else -> return false
        }
        return true
    }
}
