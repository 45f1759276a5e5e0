/*
 * Reads the fileConfirm of an FTP response, storing its resumePoint in startTime and its err in
 * error. Other responses change neither property.
 */
package app.action

import app.protocol.FileTransferFtpResponse

class FtpProgressHandler : AbstractFtpResponseHandler() {

    var startTime: Long = 0

    override fun onFtpResponse(fileTransferFtpResponse: FileTransferFtpResponse) {
        fileTransferFtpResponse.fileConfirm?.let { response ->
            startTime = response.resumePoint
            error = response.err
        }
    }
}
