/*
 * Downloads a URL into a named file in the configured directory and returns that File, or null.
 * The call blocks on the caller's thread inside runCatching. Any failure is logged with its stack
 * trace and becomes null, including a bad cast of the client or directory.
 */
package app.network3

import app.stacktrace.Logger2 as LogConfig

import com.tencent.mars.xlog.Log

import okhttp3.OkHttpClient
import okhttp3.Request

import okio.buffer
import okio.sink

import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter

class FileDownloader(private val url: String, private val config: DownloadConfig, private val fileName: String) {
    suspend fun download(): Any? {
        return runCatching {
            val request: Request = Request.Builder().url(url).build()
            val connectTimeout = config.httpClient as OkHttpClient
            val response = connectTimeout.newCall(request).execute()
            // A non-2xx response is closed and turned into an exception so that it takes the
            // logging path.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("HTTP ${response.code}")
            }
            val source = response.body?.source()
            source?.use { source ->
                val file = File(config.directory as File, fileName)
                file.sink().buffer().use {
                    it.writeAll(source)
                }
                // This is a non-local return out of download, and an existing file with this name
                // is overwritten.
                return file
            }
            return null
        }.onFailure {
            val writer = StringWriter()
            it.printStackTrace(PrintWriter(writer))
            writer.flush()
            Log.w("[" + LogConfig.tag + "][FileDownloader]",
                "download ${url}, $fileName failed.\n ${writer}"
            )
        }.getOrNull()
    }
}
