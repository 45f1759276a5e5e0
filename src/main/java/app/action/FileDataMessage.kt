package app.action

import app.protocol.FileError
import app.protocol.FileTransferFtpRequest
import okio.ByteString

/**
 * One block of a file the remote PC sends during a download (the fileBlock part of its
 * FileTransferFtpRequest, app.protocol.FileTransferBlock on tag 4): the task, the file's place in the
 * task's list (from 1), the block's number and its bytes. Each block is confirmed with
 * [successReply] or [errorReply] (a FileTransferBlockConfirm). The wire fields are those of
 * FileTransferBlock and TaskId; this class adds none of its own.
 */
class FileDataMessage : AbstractRpcRequestHandler() {
    /** The task id the PC uses for this download (TaskId.taskId). */
    var index: Int = 0

    /** Place of the file in the task's list, from 1 (TaskId.fileIndex). */
    var fileOrder: Int = 0

    /** The block's number within its file. */
    var partIndex: Int = 0

    var data: ByteString = ByteString.EMPTY

    override fun onFtpRequest(fileTransferFtpRequest: FileTransferFtpRequest) {
        fileTransferFtpRequest.fileBlock?.let { block ->
            index = block.id?.taskId ?: 0
            fileOrder = block.id?.fileIndex ?: 0
            partIndex = block.blockId
            data = block.data_
        }
    }

    /** Confirms the block as written, with its length. */
    fun successReply(index: Int, partIndex: Int): PayloadAction =
        FtpErrorResponse(requestId, index, partIndex, data.size, FileError.FT_SUCCEEDED)

    /** Reports that the block of [size] bytes could not be written. */
    fun errorReply(index: Int, partIndex: Int, size: Int): PayloadAction =
        FtpErrorResponse(requestId, index, partIndex, size, FileError.FT_UNEXPECTED_ERROR)
}
