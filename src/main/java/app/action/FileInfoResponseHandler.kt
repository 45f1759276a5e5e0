/*
 * Reads the sendResponse of an FTP response into error and files. The error code is recorded on
 * every response that has a sendResponse. Only on FT_SUCCEEDED is files replaced: by the
 * sendResponse's own files when listData is empty, or by a FileList inflated and decoded from
 * listData. A response without sendResponse leaves both properties untouched.
 */
package app.action

import app.protocol.FileInfo
import android.util.Log
import app.protocol.FileError
import app.protocol.FileList
import app.protocol.FileTransferFtpResponse
import app.stacktrace.Logger2
import okio.Buffer
import okio.ByteString
import okio.InflaterSource
import okio.buffer
import java.io.PrintWriter
import java.io.StringWriter
import java.util.zip.Inflater

class FileInfoResponseHandler : AbstractFtpResponseHandler()
{
    var files: List<FileInfo>? = null

    override fun onFtpResponse(fileTransferFtpResponse: FileTransferFtpResponse)
    {
        run {
            fileTransferFtpResponse.sendResponse?.let { sendResponse ->
                val err = sendResponse.err
                error = err
                if (err == FileError.FT_SUCCEEDED)
                {
                    val listData = sendResponse.listData
                    // Non-empty listData takes precedence over the files field, and a decode
                    // failure yields an empty list rather than null.
                    files = if (listData != ByteString.EMPTY)
                    {
                        // The list arrives as compressed protobuf data
                        val fileList = if (listData.size != 0)
                        {
                            runCatching {
                                // The bytes are inflated with a fresh Inflater and read fully
                                // before protobuf decoding; use closes the source afterwards.
                                val bytes = InflaterSource(Buffer().write(listData), Inflater()).use { source ->
                                    source.buffer().readByteArray()
                                }
                                FileList.ADAPTER.decode(bytes)
                            }.onFailure { e ->
                                val tag = "[" + Logger2.tag + "]"
                                val writer = StringWriter()
                                e.printStackTrace(PrintWriter(writer))
                                Log.e(tag, writer.toString())
                            }.getOrNull()
                        }
                        else
                        {
                            null
                        }
                        fileList?.files ?: emptyList()
                    }
                    else
                    {
                        sendResponse.files
                    }
                }
            }
        }
    }
}
