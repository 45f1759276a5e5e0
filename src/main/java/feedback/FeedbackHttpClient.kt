/*
 * Builds feedback API requests: the fetch and upload helpers first obtain the token from the
 * client config, which also fills the product tag and fb domain. They then prefix the trimmed fb
 * domain to the given path and attach the common device headers. The private request function runs
 * on the IO dispatcher, accepts only https URLs with a non-blank host, and turns any failure into
 * a synthetic 499 response instead of throwing.
 */
package feedback

import android.net.Uri
import android.os.Build
import android.util.Log
import http.ContextHelper
import analytics.HttpResponse
import app.network3.HttpMethod
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FeedbackHttpClient {

    fun getHeaders(
        clientConfig: FeedbackClientConfig,
        token: String?
    ): MutableMap<String, String?> {
        return mutableMapOf(
            "Product" to Build.PRODUCT,
            "System-Type" to clientConfig.platform,
            "System-Version" to Build.VERSION.SDK_INT.toString(),
            "App-Version-Code" to clientConfig.appVersion,
            "Screen-Size" to clientConfig.screenSize,
        ).apply {
            // Empty until the config has parsed a token, which is why both callers call getToken
            // first.
            this["FB-ProductTag"] = clientConfig.productTag
            // The authorization header is left out when the token is null; the callers here always
            // pass a token.
            if (token != null) {
                this["FB-Authorization"] = token
            }
            this["FB-ClientPreferLang"] = "en-US"
        }
    }

    suspend fun fetchData(
        clientConfig: FeedbackClientConfig,
        fetchUrl: String
    ): HttpResponse {
        val token = clientConfig.getToken()
        // The domain has its surrounding slashes trimmed, so fetchUrl needs its own leading slash
        // to be separated from the host.
        val url = "${clientConfig.getTrimmedFbDomain()}${fetchUrl}"
        val headers = getHeaders(clientConfig, token)
        return request(
            HttpMethod.GET,
            url,
            headers,
            null,
        )
    }

    suspend fun uploadData(
        clientConfig: FeedbackClientConfig,
        fetchUrl: String,
        requestStream: ByteArrayInputStream
    ): HttpResponse {
        val token = clientConfig.getToken()
        // The shared headers are copied into a new map before the JSON content type is added.
        val headers = mutableMapOf<String, String?>().apply {
            putAll(getHeaders(clientConfig, token))
            this["Content-Type"] = "application/json"
        }
        val url = "${clientConfig.getTrimmedFbDomain()}$fetchUrl"
        return request(
            HttpMethod.POST,
            url,
            headers,
            requestStream,
        )
    }

    /**
     * 在IO线程执行请求，只支持https地址；出错时返回499
     */
    private suspend fun request(
        method: HttpMethod,
        url: String,
        headers: MutableMap<String, String?>,
        body: InputStream?,
    ): HttpResponse = withContext(Dispatchers.IO) {
        Log.d("Feedback-Request", "Request: $method $url, hasBody=${body != null}")
        val uri = Uri.parse(url)
        // Any other scheme, or a missing or blank host, falls through to the 499 response at the
        // end.
        if (uri.scheme == "https") {
            val host = uri.host
            if (host != null && !host.isBlank()) {
                val connection = ContextHelper.openConnection(
                    method,
                    url,
                    headers,
                    body != null,
                    10000,
                    10000,
                )
                try {
                    if (body != null) {
                        connection.outputStream.use { it.write(body.readBytes()) }
                    }
                    // 出错时服务端的返回在errorStream中
                    val inputStream = try {
                        connection.inputStream
                    } catch (e: IOException) {
                        connection.errorStream ?: throw e
                    }
                    val bytes = inputStream.readBytes()
                    // The status code is read after the body, once the connection has completed.
                    val responseCode = connection.responseCode
                    val responseMessage = connection.responseMessage
                    Log.d("Feedback-Request", "Response: $method $url, code=$responseCode, size=${bytes.size}")
                    return@withContext HttpResponse(responseCode, responseMessage, bytes)
                } catch (e: Exception) {
                    Log.e("Feedback-Request", "Request error: $e")
                    return@withContext HttpResponse(499, "Request error: $e", ByteArray(0))
                } finally {
                    // Runs on every path, including the early returns above.
                    connection.disconnect()
                }
            }
        }
        HttpResponse(499, "Request Error: $url is unsupported", ByteArray(0))
    }
}
