package http

import app.network3.HttpMethod
import java.net.HttpURLConnection
import java.net.URL

/** Plain HttpURLConnection setup for the uploads that stream their body themselves. */
object ContextHelper {
    /**
     * Opens an unconnected connection to [url] for [method] with [headers] set in their order (a
     * null value is left out), output enabled when [doOutput], and the two timeouts in ms. The
     * caller writes the body, reads the response and disconnects.
     */
    fun openConnection(
        method: HttpMethod,
        url: String,
        headers: Map<String, String?>,
        doOutput: Boolean,
        connectTimeoutMs: Int,
        readTimeoutMs: Int,
    ): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method.value
        for ((name, value) in headers) {
            if (value != null) connection.setRequestProperty(name, value)
        }
        connection.doInput = true
        connection.doOutput = doOutput
        connection.useCaches = false
        connection.connectTimeout = connectTimeoutMs
        connection.readTimeout = readTimeoutMs
        return connection
    }
}
