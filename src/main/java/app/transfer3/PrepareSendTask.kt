/*
 * Prepares a send by finding the sender's pending request, failing with UnknownTransferFailure if
 * there is none, and queuing job setup on the sender's handler. A resumable request whose remote
 * supports pause succeeds at once with no semaphore. Otherwise a resume fallback is queued, the
 * send-phase preparation result is returned, and a successful value is stored in the sender's
 * lock.
 */
package app.transfer3

import app.remote.supportsPause
import app.stacktrace.Logger2
import app.error2.UnknownTransferFailure
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.sync.Semaphore

class PrepareSendTask(
    private val sender: TransferSender,
    private val resumable: Boolean,
) {

    suspend fun prepare(): Result<Semaphore?> {
        val request = sender.findTransferTask()
        if (request == null) {
            val exception = UnknownTransferFailure()
            Log.w(
                "[${Logger2.prefix}][TransferSender2]",
                "prepareSendTask ${sender.name} ${sender.uri} ${exception.message}",
            )
            return Result.failure(exception)
        }
        sender.handler.send(TaskAction { sender.prepareJob(request) })
        if (resumable && supportsPause(request.remoteFeatures)) {
            return Result.success(null)
        }

        sender.handler.send(TaskAction { sender.resumeFallback() })
        val result = sender.prepareSendPhase(request)
        result.onSuccess { sender.lock.set(it) }
        return result
    }
}
