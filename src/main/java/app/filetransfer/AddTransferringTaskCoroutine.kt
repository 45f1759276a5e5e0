package app.filetransfer

import app.serial.TransferTask
import kotlinx.coroutines.CoroutineScope

/**
 * Adds a task the service has just created for [deviceId] to the transferring list, and refreshes
 * that section's title. Runs on the main thread.
 */
class AddTransferringTaskCoroutine(
    private val viewModel: FileTransferViewModel,
    private val task: TransferTask,
    private val deviceId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val shown = viewModel.transferTasksLive.value.orEmpty()
        // A task already in the list is replaced by its new snapshot rather than shown twice.
        val row = task.toDownloadRequest()
        updateTransferringState(viewModel, shown.filter { it.id != row.id } + row, deviceId)
    }
}
