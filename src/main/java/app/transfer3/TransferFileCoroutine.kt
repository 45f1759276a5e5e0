package app.transfer3

import android.net.Uri

import com.ixsavo.file.api.model.TransferFile

suspend fun TransferDownloadHandler.transferFileCoroutine(
    transferRepository: TransferDownloader,
    fileService: AbstractRpcRequestHandler,
    transferFile: TransferFile,
    cacheDir: Uri,
    parallelism: TransferOptions,
    replace: Boolean
) = runCatching {
    // A handler that is not a FileRequest throws on the cast, which runCatching routes to
    // handleError.
    transferRepository.downloadDirOrFile(
        fileService as FileRequest,
        transferFile,
        cacheDir,
        parallelism,
        replace
    )
}.getOrElse {
    handleError(it)
    // fallback result once the failure has been handled
    AdvancedOptionsLoader<Any?>(3, null)
}
