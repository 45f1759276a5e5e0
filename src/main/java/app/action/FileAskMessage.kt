package app.action

import app.protocol.FileError
import app.protocol.FileTransferFtpRequest

/**
 * The remote PC's announcement of the next file of a download (the fileAsk part of its
 * FileTransferFtpRequest, app.protocol.FileTransferAsk on tag 3): the task it belongs to, the file's
 * place in the task's list (counted from 1), its size and its last-modified time. The download
 * listener answers it with [successReply] (the point to resume from) or [errorReply]. The wire
 * fields are those of FileTransferAsk and TaskId; this class adds none of its own.
 */
class FileAskMessage : AbstractRpcRequestHandler() {
    /** The task id the PC uses for this download (TaskId.taskId). */
    var index: Int = 0

    /** Place of the file in the task's list, from 1 (TaskId.fileIndex). */
    var fileOrder: Int = 0

    var size: Long = 0L

    var modifyTimestamp: Long = 0L

    override fun onFtpRequest(fileTransferFtpRequest: FileTransferFtpRequest) {
        fileTransferFtpRequest.fileAsk?.let { ask ->
            index = ask.fileId?.taskId ?: 0
            fileOrder = ask.fileId?.fileIndex ?: 0
            size = ask.fileSize
            modifyTimestamp = ask.lastModified
        }
    }

    /** Accepts the file; the PC sends its data from [offset] on (0 for a new file). */
    fun successReply(index: Int, offset: Long = 0L): PayloadAction =
        AuthenticationCryptoResult(requestId, index, FileError.FT_SUCCEEDED, offset)

    /** Refuses the file; the download stops after this answer. */
    fun errorReply(index: Int): PayloadAction =
        AuthenticationCryptoResult(requestId, index, FileError.FT_IO_ERROR)
}
