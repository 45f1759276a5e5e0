/*
 * Builds an RPC response with a transfer result for sessionId: FT_SUCCEEDED and an empty errMsg,
 * tagged with requestId. Unlike FtpErrorResponse it fills the result field, which FtpSwitchHandler
 * reads when its mode is 0.
 */
package app.action

import app.protocol.FileError
import app.protocol.FileTransferFtpResponse
import app.protocol.FileTransferResult
import app.protocol.RpcResponse
import app.protocol.TaskId

class FtpSuccessResponse(
    val sessionId: Int,
    requestId: Long
) : PayloadAction(requestId) {

    override fun createPayload(): RpcResponse {
        return RpcResponse(
            fileTransferFtpResponse = FileTransferFtpResponse(
                result = FileTransferResult(
                    id = TaskId(taskId = sessionId),
                    fileError = FileError.FT_SUCCEEDED,
                    errMsg = ""
                )
            )
        )
    }
}
