/*
 * Hands a finished transfer request back to its downloader on confirmation.
 */
package app.transfer3

import app.error2.TransferFileRequest

class ConfirmTask(
    private val downloader: TransferDownloader,
    private val task: TransferFileRequest,
) {
    suspend fun confirm() {
        downloader.onFinished(task)
    }
}
