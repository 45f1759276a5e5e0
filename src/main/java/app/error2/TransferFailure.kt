package app.error2

import com.ixsavo.file.api.FilePluginException

/**
 * A failure of one sender or downloader. It travels as the task's pause or error reason, so its
 * [code] is what the task stores.
 */
open class TransferFailure(code: Long, message: String, cause: Throwable?) :
    FilePluginException(code, message, cause) {

    /** Codes carried over from the remote side keep their unsigned form (see RemoteError). */
    constructor(code: ULong, message: String) : this(code.toLong(), message, null)

    /** Waiting for the peer took too long; handled as a pause. */
    class Timeout(code: Long, message: String, val timeoutMillis: Long) :
        TransferFailure(code, message, null)

    companion object {
        /** The connection dropped: the task pauses and can be resumed. */
        const val CODE_PAUSED = 35L
        /** Same code seen from the sender: it pauses instead of stopping. */
        const val IGNORED_CODE = CODE_PAUSED
        const val NETWORK_ERROR = CODE_PAUSED
        const val CANCELLED = 30L
    }
}

class UnknownTransferFailure : TransferFailure(1L, "Transfer unknown error", null)

class UnknownFailure(cause: Throwable?) : TransferFailure(1L, "Transfer unknown error", cause)

class IllegalStateFailure : TransferFailure(15L, "Transfer illegal state", null)

class FileInfoFailure(code: Long, message: String, cause: Throwable?) : TransferFailure(code, message, cause)

class FileInfoError : TransferFailure(23L, "Transfer file info not exist", null)

class DiskSpaceFailure(code: Long, message: String, cause: Throwable?) : TransferFailure(code, message, cause)

class RenameFileFailure(code: Long, message: String, cause: Throwable?) : TransferFailure(code, message, cause)

class FileAccessFailure : TransferFailure(31L, "Transfer file access denied", null)

class FileIOFailure : TransferFailure(24L, "Transfer file io error", null)

class FileVersionMismatchFailure : TransferFailure(36L, "Transfer file version mismatch", null)

class FileNameTooLongFailure(cause: Throwable?) : TransferFailure(26L, "Transfer file name too long", cause)

class FileNotOpenedFailure(cause: Throwable?) : TransferFailure(19L, "Transfer file not opened", cause)

class StorageRestrictedFailure(cause: Throwable?) : TransferFailure(27L, "Transfer storage restricted", cause)

/** The peer refused a block of the file with [errno]. */
class BlockError(val errno: Int) : TransferFailure(errno.toLong(), "Send block errno:$errno", null) {
    val detail: String get() = "errno=$errno"
}

/** Wraps any other throwable as a failure, keeping the failure's own code when it is one. */
class TransferException(val error: Throwable) : TransferFailure(
    (error as? FilePluginException)?.code ?: 1L,
    error.message ?: "Transfer unknown error",
    error
)
