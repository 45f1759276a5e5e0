/*
 * Builds a fileExist FTP request that checks the listed names under one path, passing the names
 * through unchanged and in order.
 */
package app.action

import app.protocol.FileExist
import app.protocol.FileTransferFtpRequest
import app.protocol.RpcRequest
import okio.ByteString

class KeyboardRequest(
    val path: String,
    val names: List<String>
) : AbstractFtpHandler() {

    override fun createPayload(): RpcRequest {
        return RpcRequest(
            fileTransferFtpRequest = FileTransferFtpRequest(
                fileExist = FileExist(
                    path = path,
                    names = names,
                    unknownFields = ByteString.EMPTY
                )
            )
        )
    }
}
