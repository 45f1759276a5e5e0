package app.action

import app.protocol.FileExist
import app.protocol.FileTransferFtpRequest
import app.protocol.RpcRequest

/**
 * Asks the PC which of names already exist in its folder fileDir (FileTransferFtpRequest.fileExist),
 * before an upload, so a clash can be put to the user. The PC answers with a FileExistResponse
 * (read by FileExistResponseHandler): per name, whether a file of that name is there or is being
 * transferred.
 */
class FileExistRequest(
    val fileDir: String,
    val names: List<String>
) : AbstractFtpHandler() {

    override fun createPayload(): RpcRequest {
        return RpcRequest(
            fileTransferFtpRequest = FileTransferFtpRequest(
                fileExist = FileExist(path = fileDir, names = names)
            )
        )
    }
}
