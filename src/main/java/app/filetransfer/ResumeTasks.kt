package app.filetransfer

import kotlinx.coroutines.CoroutineScope

/**
 * Resumes the tasks [ids] at the user's request (the transfer screen's "resume all"); the
 * service records the resume as manual and reports it.
 */
class ResumeTasks(
    private val viewModel: FileTransferViewModel,
    private val ids: List<Long>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.transferService.queryTasks(ids, true, true)
    }
}
