/*
 * Completes the downloader's preparation step; a state at or above PREPARED is logged and left
 * unchanged.
 */
package app.transfer3

import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

// Clears the preparation state and moves the download to PREPARED.
internal suspend fun TransferDownloader.onPreparedInternal() {
    if (state >= TransferState.PREPARED) {
        Log.w("[${Logger2.tagPrefix}][TransferDownloader2]", "onPreparedInternal: $taskId illegal state $state")
        return
    }

    Log.i("[${Logger2.tagPrefix}][TransferDownloader2]", "onPreparedInternal: $taskId")

    // The preparation scope, lock and pending action are cleared before the state moves to
    // PREPARED.
    prepareScope = null
    lock.set(null)
    transferAction = null
    changeState(TransferState.PREPARED)
    onPrepared(taskId)
}
