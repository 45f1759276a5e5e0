/*
 * Completes a download task that has reached at least TRANSFERRING: it reports success, releases
 * resources, drops the checkpoint, returns the task to IDLE, then signals completion.
 */
package app.transfer3

import app.dispatch2.HashUtil
import app.protocol.FileError
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
internal suspend fun finishInternalCoroutine(task: TransferDownloader) {
    val taskId = task.taskId
    // A task whose state orders before TRANSFERRING only logs a warning; nothing is reported or
    // released.
    if (task.state < TransferState.TRANSFERRING) {
        HashUtil.logWarn("[", Logger2.prefix, "][TransferDownloader2]", "onFinishInternal: $taskId illegal state ${task.state}")
        return
    }
    Log.i("[" + Logger2.prefix + "][TransferDownloader2]", "onFinishInternal: $taskId")
    task.reportStatus(FileError.FT_SUCCEEDED)
    task.recycleResources()
    task.clearTransferringResource()
    task.deleteCheckpoint()
    task.changeState(TransferState.IDLE)
    task.onFinished(taskId)
}
