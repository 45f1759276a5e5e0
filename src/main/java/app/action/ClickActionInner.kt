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
        // Kind 0 sends value as the uniq_sign to clear the send temp area. Any other kind treats
        // value as a directory path to read.
        return when (kind) {
            0 -> {
                RpcRequest(
                    file_transfer_ftp_request = FileTransferFtpRequest(
                        clear_send_temp = ClearSendTemp(
                            uniq_sign = value,
                            platform_data = ByteString.EMPTY
                        )
                    )
                )
            }

            else -> {
                RpcRequest(
                    file_transfer_ftp_request = FileTransferFtpRequest(
                        read_dir = ReadDir(
                            path = value,
                            platform_data = ByteString.EMPTY
                        )
                    )
                )
            }
        }
    }
}
