/*
 * Stores the error of a blockConfirm response, such as one FtpErrorResponse builds. Other
 * responses are ignored.
 */
package app.action

import app.protocol.FileTransferFtpResponse

class FtpStatusHandler : AbstractFtpResponseHandler() {
    override fun onFtpResponse(fileTransferFtpResponse: FileTransferFtpResponse) {
        fileTransferFtpResponse.blockConfirm?.let { result ->
            error = result.err
        }
    }
}
