package app.transfer3

import com.ixsavo.file.api.model.TransferFile
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileLock

/**
 * One file being downloaded: its remote [info], the partial local [file], and while data is
 * being written the open [channel] and the [lock] held on it. (TempFileLock is the same record
 * as the older transfer code names it.)
 */
class TransferFileLock(
    val info: TransferFile,
    val file: File,
) {
    var channel: RandomAccessFile? = null
    var lock: FileLock? = null
}
