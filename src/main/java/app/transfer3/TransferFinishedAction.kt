/*
 * Marks a sender's transfer as completed and reports the updated options through
 * checkpointUpdated, unless the sender's state is still before TRANSFERRING, in which case it only
 * logs.
 */
package app.transfer3

import app.stacktrace.Logger2 as LogConfig
import app.stacktrace.Logger2 as LogPrinter
import com.tencent.mars.xlog.Log

class TransferFinishedAction(
    private val sender: TransferSender,
) {
    suspend operator fun invoke() {
        // Any state at or after TRANSFERRING passes, not just TRANSFERRING itself.
        if (sender.state < TransferState.TRANSFERRING) {
            val message = "onTransferFileFinishedInternal: ${sender.transferId} illegal state ${sender.state}"
            LogPrinter.error("[", LogConfig.prefix, "][TransferSender2]", message)
            return
        }

        val message = "onTransferFileFinishedInternal: ${sender.transferId}"
        Log.i("[" + LogConfig.prefix + "][TransferSender2]", message)
        sender.restartFlag = true
        sender.options.completed = true

        sender.checkpointUpdated.invoke(sender.transferId, sender.options)
    }
}
