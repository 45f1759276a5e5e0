/*
 * Cancels the downloader's pending job, then, depending on the session's connection state, either
 * queues an offline action on the downloader's handler or launches an online action in its scope.
 */
package app.transfer3

import app.controller.RemoteDeviceSession
import kotlinx.coroutines.launch

class CancelTransferAction(
    private val downloader: TransferDownloader,
    private val task: RemoteDeviceSession,
) {
    suspend operator fun invoke() {
        downloader.pendingJob?.cancel()
        // On the offline path pendingJob stays null.
        downloader.pendingJob = null

        if (task.connected.value == false) {
            // Not connected: queue the work on the downloader's handler
            downloader.handler.send(SuspendCallbackWrapper(DownloaderOfflineAction(downloader)))
        } else {
            downloader.pendingJob = downloader.scope.launch(block = DownloaderOnlineAction(downloader, task))
        }
    }
}
