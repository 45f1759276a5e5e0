/*
 * Holds an OkHttp client for uploads, derived from the shared base client.
 */
package app.network3

import java.io.File
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.util.concurrent.TimeUnit

class UploadClient {

    val client = HttpClients.baseClient.client.newBuilder().apply {
        protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
        connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
        // The call timeout bounds the whole call, including the upload and the response read, to
        // 10 seconds.
        callTimeout(10, TimeUnit.SECONDS)
    }.build()

    /** Posts [file] to the upload URL with its token; see uploadFile. */
    suspend fun upload(file: File, params: UploadParams): ApiResult = uploadFile(file, this, params)
}
