/*
 * Awaits the send preparation and passes a failure, wrapped in TransferException, to the sender's
 * duplicate-check error handler. Otherwise it acquires any returned semaphore before queuing
 * onStarted on the sender's handler.
 */
package app.transfer3

import app.error2.TransferException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Semaphore

class SendPrepareCheck(
    private val checker: Deferred<Result<Semaphore?>>,
    private val sender: TransferSender,
) {
    suspend fun check() {
        val result = checker.await()
        val error = result.exceptionOrNull()
        if (error != null) {
            sender.handleDuplicateCheckError(TransferException(error))
            return
        }
        // Waits until the duplicate target has been resolved
        result.getOrNull()?.acquire()
        sender.handler.send(TaskAction { sender.onStarted() })
    }
}
