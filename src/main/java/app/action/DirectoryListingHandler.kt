/*
 * Handles directory-listing FTP responses. It copies the listing's file error and, on success,
 * fills files from either a zlib-compressed DirectoryData or the plain entries list.
 */
package app.action

import app.protocol.DirectoryData
import app.protocol.FileError
import app.protocol.FileTransferFtpResponse
import okio.Buffer
import okio.ByteString
import okio.InflaterSource
import okio.buffer
import java.util.zip.Inflater

class DirectoryListingHandler : AbstractFtpResponseHandler() {
    @JvmField
    var files: List<*>? = null

    override fun onFtpResponse(fileTransferFtpResponse: FileTransferFtpResponse) {
        fileTransferFtpResponse.fileDirectory?.let { fileDirectory ->
            error = fileDirectory.fileError

            // On any other error, files is left untouched, so it keeps the earlier listing or
            // stays null.
            if (error == FileError.FT_SUCCEEDED) {
                val compressedData = fileDirectory.dirData
                // An empty dirData means the entries arrived uncompressed in
                // fileDirectory.entries.
                files = if (compressedData != ByteString.EMPTY) {
                    // 目录数据为 zlib 压缩的 DirectoryData，解析失败时为空列表
                    val directoryData = if (compressedData.size != 0) {
                        runCatching {
                            // InflaterSource inflates the whole buffer, and use closes it even
                            // when reading throws.
                            val bytes = InflaterSource(Buffer().write(compressedData), Inflater()).use { source ->
                                source.buffer().readByteArray()
                            }
                            DirectoryData.ADAPTER.decode(bytes)
                        }.onFailure { it.printStackTrace() }.getOrNull()
                    } else {
                        null
                    }
                    directoryData?.entries ?: emptyList()
                } else {
                    fileDirectory.entries
                }
            }
        }
    }
}
