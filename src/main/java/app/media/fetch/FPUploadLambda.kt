/*
 * Streams an input to the configured URL as a chunked POST, gzipped if asked, and turns the JSON
 * reply into an FPResult. The caller's scope is passed in so the copy loop can stop when that
 * scope is cancelled. Read failures, an input that ends before any byte, non-2xx replies and a
 * NullPointerException during the call are rethrown as UploadException.
 */
package app.media.fetch

import errors.UploadException
import app.network3.HttpMethod
import http.ContextHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StreamCorruptedException
import java.util.zip.GZIPOutputStream
import org.json.JSONObject

internal class FPUploadLambda(
    private val stream: InputStream,
    private val config: FPConfig,
    private val compress: Boolean
) {
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend operator fun invoke(scope: CoroutineScope): FPResult {
        val apiUrl = config.uploadUrl

        val headers = linkedMapOf(
            "Authorization" to config.token,
            "Connection" to "Keep-Alive",
            "Transfer-Encoding" to "chunked"
        )
        // This header is set only when compressing, matching the GZIPOutputStream below.
        if (compress) { headers["Content-Encoding"] = "gzip" }
        val connection = ContextHelper.openConnection(
            HttpMethod.POST,
            apiUrl,
            headers,
            true,
            15_000,
            15_000
        )
        // Sends the body in 8 KiB chunks, so its length need not be known in advance.
        connection.setChunkedStreamingMode(8 * 1_024)

        val readStream = BufferedInputStream(stream, 8 * 1_024)
        var writeStream: OutputStream? = null
        try {
            val buffer = ByteArray(8 * 1_024)
            // With compression, closing writeStream also writes the gzip trailer, which must
            // happen before the response is read.
            writeStream = if (compress) {
                GZIPOutputStream(connection.outputStream).buffered()
            } else {
                connection.outputStream
            }
            var currentReadItemCount = 0L
            // A cancelled scope ends the loop, and the upload is then abandoned with a
            // cancellation instead of being completed.
            while (scope.isActive) {
                // A read error becomes an UploadException with code 0.
                val count = try {
                    readStream.read(buffer)
                } catch (e: IOException) {
                    val error = IOException("Unable to read the input stream", e)
                    throw UploadException(error.message ?: "", 0)
                }
                when {
                    // A zero-byte read adds nothing and writes nothing.
                    count > -1 -> {
                        currentReadItemCount += count
                        if (count > 0) {
                            writeStream?.write(buffer, 0, count)
                        }
                    }
                    // An empty input fails here: the first read returns -1 while the count is
                    // still 0.
                    currentReadItemCount == 0L -> {
                        val error = StreamCorruptedException("Unexpected end of input")
                        throw UploadException(error.message ?: "", 0)
                    }
                    else -> break
                }
            }
            // If the loop stopped because of cancellation, this throws before a response is
            // requested.
            scope.ensureActive()
            writeStream?.flush()
            writeStream?.close()

            val code = connection.responseCode
            // For error statuses inputStream throws IOException, so the error stream is read
            // instead; if there is none, the original error is rethrown.
            val body = try {
                connection.inputStream
            } catch (e: IOException) {
                connection.errorStream ?: throw e
            }

            val resultData = body.readBytes()
            // For example, a 201 reply is parsed as JSON, and missing fields become "" or 0.
            return when (code) {
                in 200 until 300 -> {
                    val json = JSONObject(resultData.toString(Charsets.UTF_8))
                    FPResult(
                        url = json.optString("url", ""),
                        mimeType = json.optString("mime", ""),
                        fileSize = json.optLong("fsize", 0)
                    )
                }

                else -> {
                    throw UploadException("FP error resp = [code = $code, message = ${connection.responseMessage}, body = ${resultData.toString(Charsets.UTF_8).trim()}]")
                }
            }
        } catch (e: NullPointerException) {
            throw UploadException("System DNS lookup failure: ${e.message}")
        } finally {
            // Runs on every path, so the input is closed and the connection released even on
            // failure; an unfinished body is not closed here, so disconnect aborts it unsent.
            readStream.close()
            connection.disconnect()
        }
    }
}
