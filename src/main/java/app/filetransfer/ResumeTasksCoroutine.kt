package app.filetransfer

import app.serial.DuplicateAction
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the user's answer for duplicated targets ([action] for the tasks [ids]) to the transfer
 * service, which resumes those tasks with it.
 */
class ResumeTasksCoroutine(
    private val viewModel: FileTransferViewModel,
    private val ids: ArrayList<Long>,
    private val action: DuplicateAction,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.transferService.updateTaskInfo(ids, action)
    }
}
