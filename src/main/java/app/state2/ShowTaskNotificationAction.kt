/*
 * Asks the manager to create download tasks for the given files from one device, by queuing a
 * request carrying the device's id and name.
 */
package app.state2

import kotlinx.coroutines.CancellableContinuation
import app.coroutine.ResponseWrapper
import com.ixsavo.file.api.model.TransferFile
import app.transfer3.CreateDownloadTasksAsync

class ShowTaskNotificationAction(
    private val owner: TransferService,
    private val files: ArrayList<TransferFile>,
    private val deviceId: String,
    private val deviceName: String,
    private val callback: CancellableContinuation<List<Result<Long>>>,
) {

    suspend operator fun invoke() {
        // Request id 1 is set on the wrapper; invoke returns once the task is sent, and the
        // List<Result<Long>> answer reaches the caller through the continuation instead.
        val callbackWrapper = ResponseWrapper(callback = callback, requestId = 1)
        with(owner.manager) {
            val task = CreateDownloadTasksAsync(
                fileInfos = files,
                deviceId = deviceId,
                deviceName = deviceName,
                callback = callbackWrapper,
            )
            eventChannel.send(task)
        }
    }
}
