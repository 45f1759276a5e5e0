package app.network3

import api.ApiClient
import cloud.welrolor.ServiceFactory
import interceptor.RequestInterceptor
import app.stacktrace.Logger2
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

/**
 * HTTP client instances.
 * The base client only sets a connection pool. The secure client is derived from it and
 * adds protocols, timeouts, retry on failure and request interceptors, including body
 * logging with the Authorization header redacted.
 */
public abstract class HttpClients {
    public companion object {
        public var client: (() -> Any?)? = null
        public val baseClient: ApiClient
        public val secureClient: ApiClient

        init {
            val builder = OkHttpClient.Builder()
            builder.connectionPool(ConnectionPool(5, 120L, TimeUnit.SECONDS))
            // newBuilder below shares this client's connection pool. Both clients reuse the same
            // pool of up to 5 idle connections, each kept for 120 seconds.
            val base = builder.build()
            baseClient = ApiClient(base)

            val secureBuilder = base.newBuilder()
            secureBuilder.protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
            secureBuilder.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
            secureBuilder.callTimeout(5, TimeUnit.SECONDS)
            secureBuilder.connectTimeout(12, TimeUnit.SECONDS)
            secureBuilder.readTimeout(12, TimeUnit.SECONDS)
            // Failed connections may be retried within the same call.
            secureBuilder.retryOnConnectionFailure(true)
            secureBuilder.addInterceptor(RequestInterceptor(ServiceFactory(13)))
            val logging = HttpLoggingInterceptor { message -> Logger2.i("OkHttp", message) }
            logging.level = HttpLoggingInterceptor.Level.BODY
            // BODY logs headers and full request and response bodies. Only the Authorization value
            // is masked.
            logging.redactHeader("Authorization")
            // Interceptors run in the order added, so the logger sees the request after the first
            // RequestInterceptor and before the second.
            secureBuilder.addInterceptor(logging)
            secureBuilder.addInterceptor(RequestInterceptor())
            secureClient = ApiClient(secureBuilder.build())
        }
    }
}
