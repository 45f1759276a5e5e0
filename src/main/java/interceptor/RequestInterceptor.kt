package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Passes each request on unchanged. When the server answers 401 (the session's token is no
 * longer accepted), [onUnauthorized] runs (when given): HttpClients adds one whose callback
 * cancels the queued calls and ends the login session (cloud.welrolor.ServiceFactory case 13).
 */
class RequestInterceptor(private val onUnauthorized: (() -> Any?)? = null) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 401) onUnauthorized?.invoke()
        return response
    }
}
