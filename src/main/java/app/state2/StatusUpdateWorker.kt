package app.state2

import kotlinx.coroutines.CancellableContinuation
import app.coroutine.ResponseWrapper
import app.transfer3.IsTransferringTaskExceedLimit

/**
 * Asks whether adding waitForAddCount tasks for deviceId would pass the transfer limit; the
 * Result<Boolean> reply is delivered through callback.
 */
class StatusUpdateWorker(
    private val owner: TransferService,
    private val deviceId: String,
    private val waitForAddCount: Int,
    private val callback: CancellableContinuation<Result<Boolean>>,
) {

    suspend operator fun invoke() {
        // requestId 10 is fixed for this action.
        val callbackWrapper = ResponseWrapper(callback = callback, requestId = 10)
        with(owner.manager) {
            val task = IsTransferringTaskExceedLimit(
                deviceId = deviceId,
                waitForAddCount = waitForAddCount,
                callback = callbackWrapper,
            )
            eventChannel.send(task)
        }
    }
}
