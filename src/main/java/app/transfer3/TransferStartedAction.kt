/*
 * Records a file the downloader has just opened for writing. If the downloader is at or past
 * TRANSFERRING, it stores the file with its RandomAccessFile and lock under the file's uri, then
 * rebuilds the checkpoint's in-progress list from all stored entries. Otherwise it releases the
 * lock, closes the file and deletes it.
 */
package app.transfer3

import com.ixsavo.file.api.model.TransferFile
import app.stacktrace.Logger2 as LogConfig
import app.stacktrace.Logger2 as LogPrinter
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.util.LinkedHashMap

class TransferStartedAction(
    private val downloader: TransferDownloader,
    private val transferFile: TransferFile,
    private val destFile: File,
    private val randomAccessFile: RandomAccessFile,
    private val fileLock: FileLock,
) {
    suspend operator fun invoke() {
        val downloader = downloader

        if (downloader.state < TransferState.TRANSFERRING) {
            val message = "onTransferFileStartedInternal: ${downloader.taskId} state invalid ${downloader.state}"
            LogPrinter.error("[", LogConfig.prefix, "][TransferDownloader2]", message)
            // The task is no longer transferring: give up the lock and drop the file
            runCatching { if (fileLock.isValid) fileLock.release() }
            // Each cleanup step is wrapped on its own, so a failure in one does not skip the
            // others.
            runCatching { randomAccessFile.close() }
            runCatching { destFile.delete() }
            return
        }

        val temFilelMap = downloader.transferringFiles

        // A second start for the same uri replaces the earlier entry.
        temFilelMap[transferFile.uri] = TempFileLock2(transferFile, destFile).apply {
            this.raf = randomAccessFile
            this.lock = fileLock
        }
        val checkpoint = downloader.checkpoint
        // Files in progress, keyed by their local path
        val workingJson = LinkedHashMap<String, TransferFile>().apply {
            // The whole map is copied, not just the new file.
            for ((_, value) in temFilelMap) {
                put(value.destFile.toString(), value.fileInfo)
            }
        }

        downloader.updateCheckpoint(checkpoint.copy(transferringTmpFileList = workingJson))
    }
}
