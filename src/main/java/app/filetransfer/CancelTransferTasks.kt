package app.filetransfer

import kotlinx.coroutines.CoroutineScope

/**
 * Cancels every active task of the device [deviceId], as before the PC's client is updated.
 */
class CancelTransferTasks(
    private val viewModel: FileTransferViewModel,
    private val deviceId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.transferService.updateTaskState(deviceId)
    }
}
