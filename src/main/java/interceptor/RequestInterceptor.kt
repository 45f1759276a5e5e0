package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Runs [beforeRequest] (when given) ahead of each request of the client it is added to, then
 * passes the request on unchanged. HttpClients adds one with the keep-alive callback before its
 * body logger and one after it.
 */
class RequestInterceptor(private val beforeRequest: (() -> Any?)? = null) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        beforeRequest?.invoke()
        return chain.proceed(chain.request())
    }
}
