/*
 * Gets tasks through getTaskUri, treating a failure as an empty list, and converts them to
 * download requests. A coroutine on the receiver scope publishes them and sets bannerLive's size
 * and collapse.
 */
package app.filetransfer

import app.serial.TransferTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.loadUploads(
    self: FileTransferViewModel,
    finalTaskId: String,
    hasSelection: Boolean
) {
    val taskResult = self.transferService.getTaskUri(finalTaskId)
    val uploadTasks = taskResult.getOrDefault(emptyList())
    val downloadRequests = uploadTasks.map(TransferTask::toDownloadRequest)

    // The results are published from a coroutine started on this scope.
    this.launch {
        self.selectedTasksLive.value = downloadRequests

        val finalState = self.bannerLive.value
        // This throws if bannerLive is still empty.
        self.bannerLive.value = finalState!!.copy(
            size = downloadRequests.size,
            collapse = hasSelection
        )
    }
}
