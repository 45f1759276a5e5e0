/*
 * Reads the completion message of an incoming FTP request and stores its error and TaskId fields.
 * fileIndex feeds quotaUsed and taskId feeds quotaLimit, the reverse of the order of these fields
 * but matching how FtpQuotaRequest packs them. A missing id goes through orZero.
 */
package app.action

import app.protocol.FileError
import app.protocol.FileTransferFtpRequest
import ext.orZero

class FtpQuotaHandler : AbstractRpcRequestHandler() {

    var quotaUsed: Int = 0
    var quotaLimit: Int = 0
    var error: FileError? = null

    override fun onFtpRequest(fileTransferFtpRequest: FileTransferFtpRequest) {
        fileTransferFtpRequest.complete?.let { message ->
            quotaUsed = message.id?.fileIndex.orZero()
            quotaLimit = message.id?.taskId.orZero()
            error = message.error
        }
    }
}
