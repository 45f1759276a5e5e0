/*
 * Passes a transfer failure straight to the task's internal stop handling.
 */
package app.transfer3

import app.error2.TransferFailure

internal suspend fun handleErrorCoroutine(task: TransferDownloader, error: TransferFailure) {
    task.onStopInternal(error)
}
