/*
 * Outgoing RPC response that confirms a file transfer. createPayload wraps code, error and
 * timestamp into a fileConfirm inside a file-transfer response.
 */
package app.action

import app.protocol.FileError
import app.protocol.FileTransferConfirm
import app.protocol.FileTransferFtpResponse
import app.protocol.RpcResponse
import app.protocol.TaskId
import okio.ByteString

class AuthenticationCryptoResult @JvmOverloads constructor(
    requestId: Long,
    val code: Int,
    val error: FileError,
    val timestamp: Long = 0L
) : PayloadAction(requestId) {
    override fun createPayload(): RpcResponse {
        // code becomes the TaskId and timestamp becomes the resumePoint. skip is always false,
        // whatever the arguments.
        return RpcResponse(
            fileTransferFtpResponse = FileTransferFtpResponse(
                fileConfirm = FileTransferConfirm(
                    id = TaskId(code),
                    skip = false,
                    err = this.error,
                    resumePoint = this.timestamp,
                    unknownFields = ByteString.EMPTY
                )
            )
        )
    }

}
