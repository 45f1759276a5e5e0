package app.filetransfer

import kotlinx.coroutines.CoroutineScope

/**
 * Pauses the tasks [ids] of the transfer screen (its "pause all"). A PC without pause support
 * gets them cancelled instead (TransferRepository.updateTasks).
 */
class PauseTasks(
    private val viewModel: FileTransferViewModel,
    private val ids: List<Long>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.transferService.updateTasks(ids)
    }
}
