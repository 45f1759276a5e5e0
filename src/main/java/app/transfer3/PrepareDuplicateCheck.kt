/*
 * Awaits the download preparation. A failure finishes the downloader with the error wrapped in
 * TransferException. Otherwise any returned semaphore is acquired before onStarted is queued on
 * the handler, so acquiring suspends until the already-taken permit is released.
 */
package app.transfer3

import app.stacktrace.Logger2
import app.error2.TransferException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Semaphore

class PrepareDuplicateCheck(
    private val checker: Deferred<Result<Semaphore?>>,
    private val task: TransferDownloader,
) {
    suspend fun check() {
        val result = checker.await()
        val error = result.exceptionOrNull()
        if (error != null) {
            val exception = TransferException(error)
            Logger2.d("TransferDownloader2", "prepare: check file duplicated failed", exception)
            task.onFinished(exception)
            return
        }
        // Waits until the duplicate target has been resolved
        result.getOrNull()?.acquire()
        task.handler.send(TaskAction { task.onStarted() })
    }
}
