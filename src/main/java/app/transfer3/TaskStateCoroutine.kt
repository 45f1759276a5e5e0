/*
 * Queued, transferring or stopping tasks get a pause submitted through their handler, with a fresh
 * result holder; idle tasks are left alone.
 */
package app.transfer3

import app.error2.TransferResultHolder

internal suspend fun taskStateCoroutine(task: TransferDownloader) {
	when (task.state) {
		TransferState.IDLE -> {}
		TransferState.QUEUED, TransferState.TRANSFERRING, TransferState.STOPPING -> {
			val result = TransferResultHolder()
			task.handler.c(
				SuspendCallbackWrapper { runTaskCoroutine(task, result) }
			)
		}
    }
}
