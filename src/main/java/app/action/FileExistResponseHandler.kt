/*
 * Turns a file-exist FTP response into a list of FileExistData stored in files.
 */
package app.action

import app.protocol.FileError
import app.protocol.FileTransferFtpResponse

class FileExistResponseHandler : AbstractFtpResponseHandler() {
    @JvmField
    var files: Any? = null

    override fun onFtpResponse(fileTransferFtpResponse: FileTransferFtpResponse) {
        fileTransferFtpResponse.fileExistResponse?.let { fileExistResponse ->
            error = FileError.FT_SUCCEEDED
            val response = ArrayList<FileExistData>()
            // The list follows the order of results, and an empty results list still replaces
            // files with an empty list.
            for (result in fileExistResponse.results) {
                response.add(
                    FileExistData(
                        name = result.name,
                        exist = result.hasSame,
                        existTransferringFile = result.hasTransfering
                    )
                )
            }
            files = response
        }
    }
}
