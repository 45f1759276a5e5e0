/*
 * Asks the manager for all sent tasks of one device by queuing a request on its event channel.
 */
package app.state2

import app.serial.TransferTask
import kotlinx.coroutines.CancellableContinuation
import app.coroutine.ResponseWrapper
import app.transfer3.GetAllSentTasksAsync

class RemoveNotificationAction(
    private val owner: TransferService,
    private val deviceId: String,
    private val callback: CancellableContinuation<Result<List<TransferTask>>>,
) {
    suspend operator fun invoke() {
        // Request id 5 is set on the wrapper; invoke returns after sending, and the task list or a
        // failure reaches the caller through the continuation.
        val callbackWrapper = ResponseWrapper(callback = callback, requestId = 5)
        with(owner.manager) {
            val task = GetAllSentTasksAsync(
                deviceId = deviceId,
                callback = callbackWrapper,
            )
            eventChannel.send(task)
        }
    }
}
