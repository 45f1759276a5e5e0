/*
 * Builds an FTP send request whose task id is priority and whose path is name, or an empty string
 * when name is null. Its listData holds the file list as protobuf bytes, gzip-compressed when
 * compressed is set.
 */
package app.action

import app.protocol.FileInfo
import app.protocol.FileList
import app.protocol.FileTransferFtpRequest
import app.protocol.FileTransferSendRequest
import app.protocol.RpcRequest
import app.protocol.TaskId
import app.util.gzipCompress
import okio.ByteString

class FileListRequest
    (
    val priority: Int,
    val name: String?,
    val payload: List<FileInfo>?,
    val compressed: Boolean) : AbstractFtpHandler() {

    override fun createPayload(): RpcRequest {
        var payload: RpcRequest
        run {
            // this.payload names the file list property, because the local payload variable
            // shadows it; a null list sends empty listData.
            payload = RpcRequest(fileTransferFtpRequest = FileTransferFtpRequest(sendRequest = FileTransferSendRequest(
                    id = TaskId(taskId = priority),
                    path = name.orEmpty(),
                    listData = this.payload?.let { files ->
                        FileList(files).encodeByteString()
                            .let { if (compressed) it.gzipCompress() else it }
                    } ?: ByteString.EMPTY,
                    unknownFields = ByteString.EMPTY)
            ))
        }

        return payload
    }
}
