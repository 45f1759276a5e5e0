/*
 * Passes the given failure straight to the task's internal pause handling.
 */
package app.transfer3

import app.error2.TransferFailure

internal suspend fun runTaskCoroutine(task: TransferDownloader, r: TransferFailure) {
    task.onPausedInternal(r)
}
