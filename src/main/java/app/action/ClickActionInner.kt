/*
 * Builds an FTP request from one string whose meaning depends on kind: it either clears a
 * send-temp task or asks to read a directory.
 */
package app.action

import app.protocol.ClearSendTemp
import app.protocol.FileTransferFtpRequest
import app.protocol.ReadDir
import app.protocol.RpcRequest
import okio.ByteString

class ClickActionInner(
    val value: String,
    val kind: Int
) : AbstractFtpHandler() {

    override fun createPayload(): RpcRequest {
        // Only kind 0 selects clearSendTemp, using value as the task's unique id. Every other
        // kind, for example 1 or -1, reads the directory at path value.
        return when (kind) {
            0 -> {
                RpcRequest(
                    fileTransferFtpRequest = FileTransferFtpRequest(
                        clearSendTemp = ClearSendTemp(
                            taskUniqueId = value,
                            unknownFields = ByteString.EMPTY
                        )
                    )
                )
            }

            else -> {
                RpcRequest(
                    fileTransferFtpRequest = FileTransferFtpRequest(
                        readDir = ReadDir(
                            path = value,
                            unknownFields = ByteString.EMPTY
                        )
                    )
                )
            }
        }
    }
}
