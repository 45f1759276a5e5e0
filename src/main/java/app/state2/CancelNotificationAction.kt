/*
 * Asks the manager for every downloaded task of the device passed in as notificationId by queuing
 * a request on its event channel.
 */
package app.state2

import app.serial.TransferTask
import kotlinx.coroutines.CancellableContinuation
import app.coroutine.ResponseWrapper
import app.transfer3.GetAllDownloadedTasksAsync

class CancelNotificationAction(
    private val owner: TransferService,
    private val notificationId: String,
    private val callback: CancellableContinuation<Result<List<TransferTask>>>,
) {

    suspend operator fun invoke() {
        // Request id 3 is set on the wrapper, and the task reaches the continuation only through
        // it; invoke returns once the task is sent, before any result exists.
        val callbackWrapper = ResponseWrapper(callback = callback, requestId = 3)
        with(owner.manager) {
            val task = GetAllDownloadedTasksAsync(
                deviceId = notificationId,
                callback = callbackWrapper,
            )
            eventChannel.send(task)
        }
    }
}
