package app.action

import app.protocol.FileError
import app.protocol.FileTransferFtpRequest

/**
 * The remote PC's end of one file, or of the whole task, during a download (the complete part of its
 * FileTransferFtpRequest, app.protocol.FileTransferComplete on tag 5): the task, the file's place in
 * the task's list (from 1; 0 or less ends the task) and how it went. It is answered with
 * [successReply] (a FileTransferResult). The wire fields are those of FileTransferComplete and
 * TaskId; this class adds none of its own.
 */
class FileFinishMessage : AbstractRpcRequestHandler() {
    /** The task id the PC uses for this download (TaskId.taskId). */
    var index: Int = 0

    /** Place of the finished file in the task's list, from 1; 0 or less for the whole task. */
    var fileOrder: Int = 0

    var status: FileError = FileError.FT_UNSPECIFIED

    override fun onFtpRequest(fileTransferFtpRequest: FileTransferFtpRequest) {
        fileTransferFtpRequest.complete?.let { complete ->
            index = complete.id?.taskId ?: 0
            fileOrder = complete.id?.fileIndex ?: 0
            status = complete.error
        }
    }

    fun successReply(index: Int): PayloadAction = FtpSuccessResponse(index, requestId)
}
