package app.transfer3

import app.error2.TransferResultHolder

/**
 * Delegates to onPausedInternal, passing the caller's result holder on unchanged.
 */
internal suspend fun runTaskCoroutine(task: TransferDownloader, r: TransferResultHolder) {
    task.onPausedInternal(r)
}
