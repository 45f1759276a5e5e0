/*
 * Builds an FTP receive request for targetPath, tagged with requestCode as its TaskId and taskId
 * as its unique id. The file infos travel one of two ways. In non-recursive mode they go in files
 * and listData is empty. In recursive mode files is empty and listData carries them
 * gzip-compressed, so three infos give an empty files list plus one compressed FileList.
 */
package app.action

import app.protocol.FileInfo
import app.protocol.FileList
import app.protocol.FileOpStrategy
import app.protocol.FileTransferFtpRequest
import app.protocol.FileTransferReceiveRequest
import app.protocol.RpcRequest
import app.protocol.TaskId
import app.util.gzipCompress
import okio.ByteString

class FileTransferRequest
    (
    val taskId: String,
    val requestCode: Int,
    val targetPath: String,
    val recursive: Boolean,
    val fileOpStrategy: FileOpStrategy,
    val fileInfos: ArrayList<FileInfo>) : AbstractFtpHandler() {

    override fun createPayload(): RpcRequest {
        var payload: RpcRequest
        run {
            payload = RpcRequest(fileTransferFtpRequest = FileTransferFtpRequest(receiveRequest = FileTransferReceiveRequest(
                    id = TaskId(taskId = requestCode),
                    path = targetPath,
                    files = if (recursive) listOf() else fileInfos,
                    fileOpStrategy = fileOpStrategy,
                    folderName = "",
                    // In recursive mode the file list travels as gzip-compressed protobuf data
                    listData = fileInfos.let { files ->
                        if (!recursive) ByteString.EMPTY else {
                            FileList(files).encodeByteString().gzipCompress()
                        }
                    },
                    taskUniqueId = taskId,
                    unknownFields = ByteString.EMPTY)
            ))
        }

        return payload
    }
}
