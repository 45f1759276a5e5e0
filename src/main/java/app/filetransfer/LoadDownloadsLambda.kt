/*
 * Gets the device's tasks through deleteTasksByDevice, treating a failed result as an empty list,
 * and turns each into a download request. A coroutine on the receiver scope then publishes the
 * list and updates progressLive's size and collapse.
 */
package app.filetransfer

import app.serial.TransferTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.loadDownloads(
    self: FileTransferViewModel,
    finalTaskId: String,
    hasSelection: Boolean
) {
    val taskResult = self.transferService.deleteTasksByDevice(finalTaskId)
    val downloadTasks = taskResult.getOrDefault(emptyList())
    val downloadRequests = downloadTasks.map(TransferTask::toDownloadRequest)

    // The results are published from a coroutine started on this scope.
    this.launch {
        self.duplicatedTasksLive.value = downloadRequests

        val finalState = self.progressLive.value
        // This throws if progressLive has no value yet.
        self.progressLive.value = finalState!!.copy(
            size = downloadRequests.size,
            collapse = hasSelection
        )
    }
}
