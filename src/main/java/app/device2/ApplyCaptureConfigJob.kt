package app.device2

import app.stacktrace.Logger2
import kotlinx.coroutines.CoroutineScope
import protocol.CaptureConfigMessage

/**
 * Sends capture settings to the remote PC in order with the other control messages, then marks
 * them applied and hands the message to [callback].
 */
class ApplyCaptureConfigJob(
    private val viewModel: ScreenViewModel,
    private val message: CaptureConfigMessage,
    private val callback: ((Any?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger2.info("ScreenViewModel", "apply capture config: $message")
        viewModel.sendCommand(message)
        viewModel.needApplyCaptureConfig = false
        callback?.invoke(message)
    }
}
