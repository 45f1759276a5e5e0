package app.action

import app.protocol.FileTransferAsk
import app.protocol.FileTransferFtpRequest
import app.protocol.RpcRequest
import app.protocol.TaskId

/**
 * Announces the next file of an upload to the PC (FileTransferFtpRequest.fileAsk): the task, the
 * file's place in the task's list (from 1), its size and last-modified time. The PC answers with a
 * FileTransferConfirm (read by FtpProgressHandler) holding the point to send from.
 */
class FileAskRequest(
    val taskId: Int,
    val fileIndex: Int,
    val fileSize: Long,
    val lastModified: Long
) : AbstractFtpHandler() {

    override fun createPayload(): RpcRequest {
        return RpcRequest(
            fileTransferFtpRequest = FileTransferFtpRequest(
                fileAsk = FileTransferAsk(
                    fileId = TaskId(taskId = taskId, fileIndex = fileIndex),
                    fileSize = fileSize,
                    lastModified = lastModified
                )
            )
        )
    }
}
