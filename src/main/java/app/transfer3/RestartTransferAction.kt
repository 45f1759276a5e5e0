/*
 * Does the same for a sender as the downloader cancel flow does: drops the pending job, then
 * queues SenderOfflineAction when disconnected or launches SenderOnlineAction otherwise.
 */
package app.transfer3

import app.controller.RemoteDeviceSession
import kotlinx.coroutines.launch

class RestartTransferAction(
    private val sender: TransferSender,
    private val controller: RemoteDeviceSession,
) {
    suspend operator fun invoke() {
        sender.pendingJob?.cancel()
        // It stays null unless a new job is launched.
        sender.pendingJob = null

        if (controller.connected.value == false) {
            // Not connected: queue the work on the sender's handler
            sender.handler.send(SuspendCallbackWrapper(SenderOfflineAction(sender)))
        } else {
            sender.pendingJob = sender.scope.launch(block = SenderOnlineAction(sender, controller))
        }
    }
}
