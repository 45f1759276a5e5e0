/*
 * Passes one progress update from shared Ref holders to the sender, but only while the sender is
 * TRANSFERRING; in any other state it logs an error and drops the update.
 */
package app.transfer3

import app.stacktrace.Logger2 as LogConfig
import kotlin.jvm.internal.Ref
import app.stacktrace.Logger2 as LogPrinter

class ProgressChangeAction(
    private val sender: TransferSender,
    private val progressState: Ref.FloatRef,
    private val completedCount: Ref.IntRef,
    private val totalSize: Ref.LongRef,
) {
    suspend operator fun invoke() {
        // The Ref holders are read when the action runs, so the latest values written to them are
        // reported.
        val currentFileIndex = progressState.element
        val sentFiles = completedCount.element
        val sentBytes = totalSize.element
        val transferState = sender.state
        val tag = sender.transferId

        if (transferState != TransferState.TRANSFERRING) {
            val message = "onProgressChangeInternal: $tag illegal state $transferState"
            LogPrinter.error("[", LogConfig.prefix, "][TransferSender2]", message)
            return
        }

        sender.onProgressChanged(tag, currentFileIndex, sentFiles, sentBytes)
    }
}
