/*
 * Builds a completion request that carries an error. It packs quotaLimit into the TaskId's taskId
 * and quotaUsed into its fileIndex, and FtpQuotaHandler reads the two back in that same layout.
 * The timeout and feature check come from AbstractFtpHandler.
 */
package app.action

import app.protocol.FileError
import app.protocol.FileTransferComplete
import app.protocol.FileTransferFtpRequest
import app.protocol.RpcRequest
import app.protocol.TaskId

class FtpQuotaRequest(
    val quotaLimit: Int,
    val quotaUsed: Int,
    val error: FileError
) : AbstractFtpHandler() {

    override fun createPayload(): RpcRequest {
        return RpcRequest(
            fileTransferFtpRequest = FileTransferFtpRequest(
                complete = FileTransferComplete(
                    id = TaskId(taskId = quotaLimit, fileIndex = quotaUsed),
                    error = error
                )
            )
        )
    }
}
