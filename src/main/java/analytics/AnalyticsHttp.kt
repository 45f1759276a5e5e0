package analytics

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/** One HTTP answer of the analytics hosts: the status line and the whole body. */
class HttpResponse(val status: Int, val message: String, val body: ByteArray) {
    val statusCode: Int get() = status
}

/** The small blocking HTTP client the event uploader and the config lookup use. */
object AnalyticsHttp {
    /** POSTs body to url with the given headers and reads the whole answer; IO errors are thrown. */
    fun post(url: String, headers: Map<String, String>, body: InputStream): HttpResponse {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.doOutput = true
            headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            connection.outputStream.use { out -> body.use { it.copyTo(out) } }
            val status = connection.responseCode
            val stream = if (status >= 400) connection.errorStream else connection.inputStream
            val bytes = stream?.use { it.readBytes() } ?: ByteArray(0)
            return HttpResponse(status, connection.responseMessage ?: "", bytes)
        } finally {
            connection.disconnect()
        }
    }

    /** Asks the config host for the upload credentials of one app key. */
    fun requestConfig(url: String, appKey: String): HttpResponse =
        post(url, mapOf("X-App-Key" to appKey, "Content-Type" to "application/json"), ByteArray(0).inputStream())
}
