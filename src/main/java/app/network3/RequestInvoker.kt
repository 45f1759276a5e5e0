/*
 * Builds one signed HTTP request from a DataProvider and suspends until OkHttp answers. It sets
 * the URL and body, signs the request with HMAC-SHA256 into X-Param-SIGN, and adds a bearer token
 * when a plugin host exists. Any HTTP response is returned for the caller to close, whatever its
 * status. Transport failures and other caught exceptions give null, while cancellation propagates.
 */
package app.network3

import plugin.PluginManager
import app.stacktrace.Logger2 as LogConfig
import app.startup2.StartupPlugin
import app.account2.AccountStore.accountMmkv as KvStore
import app.ui3.HexChars.digits as HEX_DIGITS
import app.context.ContextHelper.handler as pluginHost

import com.tencent.mars.xlog.Log

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.coroutines.resume

class RequestInvoker(private val request: DataProvider) {
    suspend fun execute(): Response? {
        val connectTimeout = request.retryPolicy.client
        // For GET and DELETE, each non-null entry of request.headers becomes an encoded query
        // parameter via toString, and null values are skipped. An invalid tag makes toHttpUrl
        // throw out of execute.
        val url = when (request.status) {
            HttpMethod.GET, HttpMethod.DELETE -> {
                request.tag.toHttpUrl().newBuilder().apply {
                    val queryParams = request.headers
                    queryParams?.forEach { (key, value) ->
                        if (value != null) {
                            this.addEncodedQueryParameter(key, value.toString())
                        }
                    }
                }.build()
            }
            else -> {
                request.tag.toHttpUrl()
            }
        }

        // Only POST and PUT send a body, which is debugInfo, or an empty string when it is null.
        val body = when (request.status) {
            HttpMethod.POST, HttpMethod.PUT -> {
                (request.debugInfo ?: "").toRequestBody("application/json; charset=utf-8".toMediaType())
            }
            else -> null
        }

        val headers = RequestHeaders.buildHeaders().toHeaders()
        val builder = Headers.Builder().addAll(headers)

        // debugInfo joins the signed text even for methods that send no body.
        val debugInfo = request.debugInfo ?: ""
        val qu = url.encodedQuery?.let { url.encodedPath + "?" + it } ?: url.encodedPath

        // Headers are sorted by their names as given, then lowercased; X-Param-Ts: 5 yields
        // x-param-ts=5.
        val params = headers
            .sortedWith(compareBy { it.first })
            .filter { it.first.lowercase(Locale.ROOT).startsWith("x-param-") }
            .joinToString("&") { it.first.lowercase(Locale.ROOT) + "=" + it.second }

        // Signs method, path with query, x-param headers and body with HMAC-SHA256 as lowercase hex
        val paramsLine = "${request.status.value}$qu$params$debugInfo"
        // Example: with a method value of GET, /a?b=1, header X-Param-Ts: 5 and no debugInfo, the
        // signed text is GET/a?b=1x-param-ts=5.
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("SIGN_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8), "HmacSHA256"))
        mac.update(paramsLine.toByteArray(Charsets.UTF_8))
        val digest = mac.doFinal()
        // Each digest byte gives two hex characters, high nibble first. For example, 0xA7 gives
        // digits 10 then 7, so 32 bytes yield 64 characters.
        val sign = CharArray(digest.size shl 1)
        var index = 0
        for (b in digest) {
            sign[index++] = HEX_DIGITS[(b.toInt() and 0xf0) ushr 4]
            sign[index++] = HEX_DIGITS[b.toInt() and 0xf]
        }
        // This header is added after params was built, so the signature never covers itself.
        builder.add("X-Param-SIGN", String(sign))

        var token: String? = ""
        // Without a plugin host no Authorization header is sent. A missing StartupPlugin throws
        // IllegalStateException outside the try block, so it escapes execute.
        if (pluginHost != null) {
            val startupPlugin = PluginManager.registeredPlugins.find { it is StartupPlugin }
                ?: throw IllegalStateException("No IPlugin of " + StartupPlugin::class + " was found! Has you register it?")
            PluginManager.installPlugin(startupPlugin)
            (startupPlugin as StartupPlugin).loginService
            val savedToken = KvStore.getString("key_token", "")
            if (savedToken != null) {
                token = savedToken
            }
        } else {
            token = null
        }
        // An empty stored token, the default for a missing key, also leaves out the Authorization
        // header.
        val header = token.takeUnless { it.isNullOrEmpty() }?.run {
            "Bearer ".plus(this)
        }

        if (header != null) {
            builder.add("Authorization", header)
        }

        val httpRequest = Request.Builder()
            .url(url)
            .method(request.status.value, body)
            .headers(builder.build())
            .build()

        val call = connectTimeout.newCall(httpRequest)
        try {
            // Resumes with the response for any status, or with null on an IOException. Cancelling
            // the coroutine cancels the call.
            return suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation {
                    call.cancel()
                }
                call.enqueue(object : Callback {
                    override fun onResponse(call: Call, response: Response) {
                        continuation.resume(response)
                    }

                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resume(null)
                    }
                })
            }
        } catch (e: Exception) {
            // Rethrowing lets cancellation stop the caller's coroutine; other exceptions are
            // logged and execute returns null.
            if (e is CancellationException) throw e
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            writer.flush()
            Log.e("[" + LogConfig.tag + "]", writer.toString())
        }
        return null
    }
}
