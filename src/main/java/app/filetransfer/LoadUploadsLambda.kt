package app.filetransfer

import app.serial.TransferTask
import com.google.android.gms.internal.measurement.E1_2
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadUploads(
    self: FileTransferViewModel,
    finalTaskId: String,
    hasSelection: Boolean
) {
    val taskResult = self.transferService.getUploadTasks(finalTaskId)
    // A failed lookup yields an empty list, so the banner then shows size 0.
    val uploadTasks = taskResult.getOrDefault(emptyList())
    val downloadRequests = uploadTasks.map(TransferTask::toDownloadRequest)

    // The results are published from a coroutine started on this scope.
    E1_2.x(this) {
        self.selectedTasksLive.value = downloadRequests

        val finalState = self.bannerLive.value
        // bannerLive must already hold a state; the !! throws otherwise.
        self.bannerLive.value = finalState!!.copy(
            size = downloadRequests.size,
            collapse = hasSelection
        )
    }
}
