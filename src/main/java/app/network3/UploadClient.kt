package app.network3

import Yd.e_2
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.util.concurrent.TimeUnit

class UploadClient {

    /**
     * Derived from the shared base client; only protocols, connection specs and a 10-second
     * setting are overridden.
     */
    val client = (DownloadCheckpoint.instance.baseClient as OkHttpClient).newBuilder().apply {
        protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
        connectionSpecs(listOf(ConnectionSpec.e))
        w = e_2.b(10, TimeUnit.SECONDS)
    }.let { OkHttpClient(it) }
}
