/*
 * Downloads one attachment over HTTPS and copies the response body into a download stream chosen
 * by Android version, then reports the result through onSuccess or onError. The reads are
 * blocking, and each callback is switched to Dispatchers.Main with withContext. Once the
 * connection has been opened, the outer finally disconnects it on every exit.
 */
package feedback

import android.os.Build
import app.mapping.ComponentContainer
import app.support.AppUtils
import java.io.BufferedInputStream
import java.io.File
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttachmentDownloader(
    private val fileName: String,
    private val url: String,
    private val storage: ComponentContainer,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit
){
    suspend fun download(){
        var conn: HttpsURLConnection? = null
        try {
            AppUtils.logFeedback("Download attachment, name=${fileName}, url=${url}")
            // Only the last path segment is kept, so a name like "logs/a/report.pdf" becomes
            // "report.pdf". An empty name, "." and ".." are rejected before any connection is
            // opened.
            val targetName = File(fileName).name
            if (targetName.isEmpty() || targetName == "." || targetName == "..") {
                withContext(Dispatchers.Main){
                    onError()
                }
                return
            }
            // A malformed URL, or a non-HTTPS scheme that fails the cast, throws here outside the
            // inner try. No callback runs, and the exception reaches the caller after the finally.
            conn = URL(url).openConnection() as HttpsURLConnection

            conn.setRequestProperty("User-Agent", "Feedback Client - Android Kotlin")

            try {
                AppUtils.logFeedback("Connect attachment... ...")
                conn.connect()

                val fileType = conn.contentType
                val status = conn.responseCode
                // Any status other than 200 counts as failure, including other 2xx codes.
                if (status != 200) {
                    val errorMsg = "Download attachment failure: $status, ${conn.responseMessage}"
                    withContext(Dispatchers.Main){
                        onError()
                    }
                    return
                }

                AppUtils.logFeedback("Create attachment file, type=$fileType")
                val ism = BufferedInputStream(conn.inputStream)

                ism.use {
                    val osm = if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
                        ComponentContainer.createLegacyDownloadStream(storage, targetName)
                    }else{
                        // The content type is asserted non-null. If the server sent none, the
                        // exception lands in the catch below and onError runs.
                        ComponentContainer.createDownloadStream(storage, targetName, fileType!!)
                    }

                    // The nested use blocks close the output before the input, and onSuccess runs
                    // only after both are closed.
                    osm.use {
                        // stream copy
                        val buffer = ByteArray(1024 * 2)
                        while (true) {
                            val readBytes = ism.read(buffer)
                            if (readBytes != -1) {
                                osm.write(buffer, 0, readBytes)
                                continue
                            }
                            break
                        }
                    }
                }

                withContext(Dispatchers.Main){
                    onSuccess()
                }

            }catch (t: Exception){
                val errorMsg = "Download attachment failure: $t"
                withContext(Dispatchers.Main){
                    onError()
                }
            }
        } finally {
            conn?.disconnect()
        }
    }
}
