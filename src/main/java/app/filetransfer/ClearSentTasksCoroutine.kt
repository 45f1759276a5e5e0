/*
 * Clears the sent flag of one task and, when the view model has a current device id, reloads that
 * device's uploads without showing progress.
 */
package app.filetransfer

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.stacktrace.Logger2 as Logger

class ClearSentTasksCoroutine(
    val viewModel: FileTransferViewModel,
    val taskId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Logger.info("FileTransferViewModel", "clearAllSentTasks: ")
        viewModel.transferService.getTaskType(taskId)
        viewModel.setSentFlag(taskId, false)
        val deviceId = viewModel.currentDeviceId()
        if (deviceId != null) {
            // The reload runs as a separate job in viewModelScope, so it is not tied to the scope
            // given to invoke.
            viewModel.viewModelScope.launch { loadUploads(viewModel, deviceId, false) }
        }
    }
}
