/*
 * Completes a sender's transfer; a call made in any state below TRANSFERRING is logged and
 * ignored.
 */
package app.transfer3

import app.protocol.FileError
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

// Reports success, releases the transfer and returns the sender to IDLE.
internal suspend fun TransferSender.finishSender() {
    val tid = transferId
    if (state < TransferState.TRANSFERRING) {
        Log.w("[${Logger2.tagPrefix}][TransferSender2]", "onFinishInternal: $tid illegal state $state")
        return
    }
    Log.i("[${Logger2.tagPrefix}][TransferSender2]", "onFinishInternal: $tid")
    // Success is reported before resources are recycled and the checkpoint reset, and IDLE and
    // onFinished come last.
    reportStatus(FileError.FT_SUCCEEDED)
    recycleResources()
    resetCheckpoint()
    setState(TransferState.IDLE)
    onFinished(tid)
}
