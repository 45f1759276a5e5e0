/*
 * Starts downloadDirOrFile for a file or directory into cacheDir, with the service cast to
 * FileRequest and the replace flag passed along. Cancellation propagates, and other failures go to
 * handleError and yield a fallback result.
 */
package app.transfer3

import android.net.Uri

import com.ixsavo.file.api.model.TransferFile
import kotlin.coroutines.cancellation.CancellationException

suspend fun TransferDownloadHandler.transferFileCoroutine(
    transferRepository: TransferDownloader,
    fileService: AbstractRpcRequestHandler,
    transferFile: TransferFile,
    cacheDir: Uri,
    parallelism: TransferOptions,
    replace: Boolean
) = runCatching {
    transferRepository.downloadDirOrFile(
        fileService as FileRequest,
        transferFile,
        cacheDir,
        parallelism,
        replace
    )
}.getOrElse {
    // Without this, runCatching would swallow cancellation and the calling coroutine would keep
    // going.
    if (it is CancellationException) throw it
    handleError(it)
    // fallback result once the failure has been handled
    AdvancedOptionsLoader<Any?>(3, null)
}
