/*
 * Pairs a transfer file with its temporary file, plus a mutable open handle and lock.
 */
package app.transfer3

import com.ixsavo.file.api.model.TransferFile
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileLock

class TempFileLock(
    val info: TransferFile,
    val tmpFile: File,
) {
    var randomAccessFile: RandomAccessFile? = null
    var fileLock: FileLock? = null
}
