/*
 * Invoking this restarts the sender from fileIndex over files by handing both to startInternal.
 */
package app.transfer3

import com.ixsavo.file.api.model.TransferFile

class ResumeTransferAction(
    private val sender: TransferSender,
    private val fileIndex: Int,
    private val files: List<TransferFile>,
) {
    suspend operator fun invoke() {
        sender.startInternal(fileIndex, files)
    }
}
