/*
 * Asks the manager for one task by queuing a request whose task id is the Long passed in as
 * currentTime.
 */
package app.state2

import app.serial.TransferTask
import kotlinx.coroutines.CancellableContinuation
import app.coroutine.ResponseWrapper
import app.transfer3.GetTransferTaskAsync

class ProgressNotificationAction(
    private val owner: TransferService,
    private val currentTime: Long,
    private val callback: CancellableContinuation<Result<TransferTask>>,
) {

    suspend operator fun invoke() {
        // Request id 7 is set on the wrapper; invoke returns after sending, and the single task or
        // a failure reaches the caller through the continuation.
        val callbackWrapper = ResponseWrapper(callback = callback, requestId = 7)
        with(owner.manager) {
            val task = GetTransferTaskAsync(
                taskId = currentTime,
                callback = callbackWrapper,
            )
            eventChannel.send(task)
        }
    }
}
