/*
 * Takes the file error from a receiveResponse's err field. Responses without a receiveResponse
 * leave error unchanged.
 */
package app.action

import app.protocol.FileTransferFtpResponse

class FtpResultHandler : AbstractFtpResponseHandler() {

    override fun onFtpResponse(fileTransferFtpResponse: FileTransferFtpResponse) {
        fileTransferFtpResponse.receiveResponse?.let { result ->
            error = result.err.fileError
        }
    }
}
