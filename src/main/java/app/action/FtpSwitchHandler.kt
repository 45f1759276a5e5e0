/*
 * Reads the fileError from an FTP response's result, and does so only when constructed with mode
 * 0.
 */
package app.action

import app.protocol.FileTransferFtpResponse

class FtpSwitchHandler(
    val mode: Int
) : AbstractFtpResponseHandler() {

    override fun onFtpResponse(fileTransferFtpResponse: FileTransferFtpResponse) {
        // Any mode other than 0 matches no branch, so error keeps its current value,
        // FT_UNSPECIFIED unless something else set it.
        when (mode) {

            0 -> fileTransferFtpResponse.result?.let { message ->
                error = message.fileError
            }
        }
    }
}
