/*
 * Builds an RPC response confirming one block with a given error, tagged with requestId through
 * PayloadAction. sessionId becomes the TaskId's taskId, code the blockId and status the blockLen,
 * so callers must pass values in those protocol roles. FtpStatusHandler reads this blockConfirm
 * shape.
 */
package app.action

import app.protocol.FileError
import app.protocol.FileTransferBlockConfirm
import app.protocol.FileTransferFtpResponse
import app.protocol.RpcResponse
import app.protocol.TaskId

class FtpErrorResponse(
    requestId: Long,
    val sessionId: Int,
    val code: Int,
    val status: Int,
    val error: FileError
) : PayloadAction(requestId) {

    override fun createPayload(): RpcResponse {
        return RpcResponse(
            fileTransferFtpResponse = FileTransferFtpResponse(
                blockConfirm = FileTransferBlockConfirm(
                    id = TaskId(taskId = sessionId),
                    blockId = code,
                    err = error,
                    blockLen = status
                )
            )
        )
    }
}
