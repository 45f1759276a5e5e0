/*
 * Runs the downloader's handleFileResult for one file with the service cast to FtpQuotaHandler.
 * Cancellation propagates, and other failures go to handleError and yield AdvancedOptionsLoader(3,
 * null).
 */
package app.transfer3

import com.ixsavo.file.api.model.TransferFile
import kotlin.coroutines.cancellation.CancellationException

suspend fun TransferDownloadHandler.sendFileCoroutine(
    transferRepository: TransferDownloader,
    fileService: AbstractRpcRequestHandler,
    transferFile: TransferFile,
    transferOptions: TransferOptions
): AdvancedOptionsLoader<Any?> {
    return runCatching {
        transferRepository.handleFileResult(
            fileService as FtpQuotaHandler,
            transferFile,
            transferOptions
        )
    }.getOrElse {
        // Rethrowing lets the caller's coroutine still stop on cancellation, while other errors,
        // including a failed cast, are handled below.
        if (it is CancellationException) throw it
        handleError(it)
        // fallback result once the failure has been handled
        AdvancedOptionsLoader<Any?>(3, null)
    }
}
