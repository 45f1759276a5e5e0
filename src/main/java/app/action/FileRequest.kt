/*
 * Reads an incoming file-ask FTP request into four fields.
 */
package app.action

import app.protocol.FileTransferFtpRequest

class FileRequest : AbstractRpcRequestHandler() {
    @JvmField
    var chunkWidth: Int = 0
    @JvmField
    var chunkHeight: Int = 0
    @JvmField
    var offset: Long = 0
    @JvmField
    var length: Long = 0

    override fun onFtpRequest(fileTransferFtpRequest: FileTransferFtpRequest) {
        fileTransferFtpRequest.fileAsk?.let { fileAsk ->
            val fileId = fileAsk.fileId
            // A missing fileId yields 0 for both chunk fields. offset receives fileSize and length
            // receives lastModified, as the assignments below show.
            chunkWidth = (fileId?.taskId ?: 0)
            chunkHeight = (fileId?.fileIndex ?: 0)
            offset = fileAsk.fileSize
            length = fileAsk.lastModified
        }
    }
}
