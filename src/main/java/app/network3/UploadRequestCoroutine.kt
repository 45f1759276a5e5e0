/*
 * Posts a prepared body to the given URL with the token as the Authorization header. It logs the
 * status and body and maps the outcome to an ApiResult.
 */
package app.network3

import app.stacktrace.Logger2 as LogConfig
import com.tencent.mars.xlog.Log
import java.io.StringWriter
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.PrintWriter

internal suspend fun uploadRequest(params: UploadParams, body: RequestBody, httpClient: UploadClient): ApiResult {
    val url = params.url
    val token = params.token
    // An empty URL or token fails with -1 before any network call.
    if (url.isEmpty()) {
        return FailResult(-1)
    }
    if (token.isEmpty()) {
        return FailResult(-1)
    }
    val request = Request.Builder().apply {
        url(url)
        addHeader("Authorization", token)
        post(body)
    }.build()
    return runCatching {
        // execute blocks the calling thread until the response arrives or the call times out.
        val response = httpClient.client.newCall(request).execute()
        val statusCode = response.code
        val responseBody = response.body?.string()
        val message = "upload resp, $statusCode, $responseBody"
        Log.i("[" + LogConfig.prefix + "][FilePicker]", message)
        if (response.isSuccessful && responseBody != null) {
            val jo = JSONObject(responseBody)
            // optString returns an empty string when "url" is missing, so such a reply still
            // counts as success.
            val retUrl = jo.optString("url")
            UrlSuccessResponse(retUrl)
        } else {
            FailResult(statusCode)
        }
    }.getOrElse { e ->
        val tag = "[" + LogConfig.prefix + "]"
        Log.e(tag, StringWriter().also { e.printStackTrace(PrintWriter(it)) }.toString())
        // Any thrown error, including a reply body that is not valid JSON, is logged and maps to
        // -1.
        FailResult(-1)
    }
}
