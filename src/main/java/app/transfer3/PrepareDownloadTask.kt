/*
 * Prepares a download by finding the pending request and queuing job setup on the downloader's
 * handler. It returns a failure, no semaphore, or a semaphore whose single permit is already
 * taken. A taken semaphore means the target file already exists. It is also stored in the
 * downloader's lock, so a later start waits until the duplicate is resolved.
 */
package app.transfer3

import android.net.Uri
import app.remote.supportsPause
import app.stacktrace.Logger2
import app.error2.UnknownTransferFailure
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.sync.Semaphore
import java.io.File

class PrepareDownloadTask(
    private val downloader: TransferDownloader,
    private val resumable: Boolean,
    private val url: String,
) {
    suspend fun prepare(): Result<Semaphore?> {
        val task = downloader.findTransferTask()
        if (task == null) {
            val exception = UnknownTransferFailure()
            Log.w(
                "[${Logger2.prefix}][TransferDownloader2]",
                "prepareDownloadTask ${downloader.name} ${downloader.uri} ${exception.message}",
            )
            return Result.failure(exception)
        }
        downloader.handler.send(TaskAction { downloader.prepareJob(task) })

        if (resumable) {
            if (!supportsPause(task.remoteFeatures)) {
                Logger2.e("TransferDownloader2", "prepare: remote does not support pause")
                // When the remote cannot pause, the resumable request falls through to the
                // existence check below.
                downloader.handler.send(TaskAction { downloader.pauseFallback() })
            } else {
                return Result.success(null)
            }
        }

        val prepared = runCatching {
            val path = Uri.parse(url).path
            val file = if (path != null) {
                val result = File(path)
                result
            } else {
                FileNameResolver.buildFile(downloader.saveDir, downloader.fileName)
            }
            // Only a file built from the save directory and file name has its location dispatched
            // to the downloader as the target path.
            if (path == null) {
                downloader.dispatchTargetPath(Uri.fromFile(file).toString())
            }
            file.exists()
        }.map { exists ->
            // A fully acquired permit holds the start until it is released
            if (exists) Semaphore(1, 1) else null
        }
        // A failure from resolving the file leaves the lock unchanged.
        prepared.onSuccess { downloader.lock.set(it) }
        return prepared
    }
}
