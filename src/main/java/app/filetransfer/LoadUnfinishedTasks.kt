package app.filetransfer

import kotlinx.coroutines.CoroutineScope

/**
 * Fills the transferring list with the device's unfinished tasks, then registers them and, once
 * the device is connected on Wi-Fi, resumes the ones not paused (initUnfinishedTasks). A failed
 * lookup shows an empty list.
 */
class LoadUnfinishedTasks(
    private val viewModel: FileTransferViewModel,
    private val deviceId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val unfinished = viewModel.transferService.getTaskById(deviceId).getOrDefault(emptyList())
        updateTransferringState(viewModel, unfinished.map { it.toDownloadRequest() }, deviceId)
        initUnfinishedTasks(viewModel, deviceId, unfinished)
    }
}
