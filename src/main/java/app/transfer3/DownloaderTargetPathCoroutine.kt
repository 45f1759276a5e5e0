/*
 * Stores a new target path for the download and forwards it, with the task ID, to
 * onTargetPathChanged.
 */
package app.transfer3

import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

internal suspend fun TransferDownloader.changeTargetPath(targetPath: String) {
    val transferId = taskId
    Log.i("[${Logger2.tagPrefix}][TransferDownloader2]", "onTargetPathChangedInternal: $transferId")
    this.targetPath = targetPath
    onTargetPathChanged(transferId, targetPath)
}
