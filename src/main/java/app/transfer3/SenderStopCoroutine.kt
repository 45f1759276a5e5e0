/*
 * Ends a sender's transfer with an error, undoing what the current state set up, then resets it to
 * IDLE and reports the error through onError.
 */
package app.transfer3

import app.error2.TransferFailure
import app.protocol.FileError
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

// Stops the sender with the given error; two error codes pause it instead.
internal suspend fun TransferSender.stopSender(error: TransferFailure) {
    // These two codes go to pauseInternal and return before the IDLE check, so they are handled in
    // every state.
    if (error.code == TransferFailure.IGNORED_CODE || error.code == 28L) {
        pauseInternal(error)
        return
    }

    val tid = transferId
    if (state == TransferState.IDLE) {
        Log.w("[${Logger2.tagPrefix}][TransferSender2]", "onStopInternal: $tid illegal state $state")
        return
    }

    Log.i("[${Logger2.tagPrefix}][TransferSender2]", "onStopInternal: $tid")

    when (state) {
        TransferState.PREPARING -> {
            cancelPreparing()
        }
        TransferState.TRANSFERRING -> {
            reportStatus(FileError.FT_IO_ERROR)
            recycleResources()
            resetCheckpoint()
        }
        else -> { /* no-op */ }
    }

    // The paused flag is cleared on every path that reaches here.
    setPaused(false)
    setState(TransferState.IDLE)
    onError(tid, error)
}
