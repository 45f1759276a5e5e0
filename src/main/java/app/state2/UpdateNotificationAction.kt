/*
 * Asks the manager for all unfinished tasks of the device passed in as notificationId by queuing a
 * request on its event channel.
 */
package app.state2

import app.serial.TransferTask
import kotlinx.coroutines.CancellableContinuation
import app.coroutine.ResponseWrapper
import app.transfer3.GetAllNotFinishTasksAsync

class UpdateNotificationAction(
    private val owner: TransferService,
    private val notificationId: String,
    private val callback: CancellableContinuation<Result<List<TransferTask>>>,
) {

    suspend operator fun invoke() {
        // Request id 4 is set on the wrapper; invoke returns once the task is sent, and the task
        // list or a failure reaches the caller through the continuation.
        val callbackWrapper = ResponseWrapper(callback = callback, requestId = 4)
        with(owner.manager) {
            val task = GetAllNotFinishTasksAsync(
                deviceId = notificationId,
                callback = callbackWrapper,
            )
            eventChannel.send(task)
        }
    }
}
