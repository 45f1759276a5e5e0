/*
 * Finishes a sender's preparation step; a state already at or past PREPARED makes it log a warning
 * and return.
 */
package app.transfer3

import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

// Ends the preparation step and moves the sender to PREPARED.
internal suspend fun TransferSender.prepareSender() {
    val tid = transferId
    if (state >= TransferState.PREPARED) {
        Log.w("[${Logger2.tagPrefix}][TransferSender2]", "onPreparedInternal: $tid illegal state $state")
        return
    }
    Log.i("[${Logger2.tagPrefix}][TransferSender2]", "onPreparedInternal: $tid")
    // Preparation is cancelled before the state change.
    cancelPreparing()
    setState(TransferState.PREPARED)
    onPrepared(tid)
}
