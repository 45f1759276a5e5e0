/*
 * Writes the handler's transferringBlockBuffer through the downloader's writeChunk, and any thrown
 * failure goes to handleError with AdvancedOptionsLoader(3, null) returned instead.
 */
package app.transfer3

import java.io.RandomAccessFile

suspend fun TransferDownloadHandler.readTransferBlockCoroutine(
    transferRepository: TransferDownloader,
    transferService: AbstractRpcRequestHandler,
    accessFile: RandomAccessFile?,
) = runCatching {
    // The cast sits inside runCatching, so a service that is not a BlockRequest reaches
    // handleError instead of escaping.
    transferRepository.writeChunk(transferService = transferService as BlockRequest,
        buffer = transferringBlockBuffer,
        accessFile = accessFile)
}.getOrElse {
    handleError(it)
    // fallback result once the failure has been handled
    AdvancedOptionsLoader<Any?>(3, null)
}
