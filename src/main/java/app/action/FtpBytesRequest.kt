/*
 * Wraps one data block in an FTP request, with the timeout and feature check inherited from
 * AbstractFtpHandler. createPayload maps offset to the TaskId's taskId, length to fileIndex and
 * flags to blockId. The receiving side reads these values under the protocol's names, so changing
 * the mapping changes what it sees.
 */
package app.action

import app.protocol.FileTransferBlock
import app.protocol.FileTransferFtpRequest
import app.protocol.RpcRequest
import app.protocol.TaskId
import okio.ByteString

class FtpBytesRequest(
    val offset: Int,
    val length: Int,
    val flags: Int,
    val bytes: ByteString
) : AbstractFtpHandler() {

    override fun createPayload(): RpcRequest {
        return RpcRequest(
            fileTransferFtpRequest = FileTransferFtpRequest(
                fileBlock = FileTransferBlock(
                    id = TaskId(taskId = offset, fileIndex = length),
                    data_ = bytes,
                    blockId = flags,
                    unknownFields = ByteString.EMPTY
                )
            )
        )
    }
}
