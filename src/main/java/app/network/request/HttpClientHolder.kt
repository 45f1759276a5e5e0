/*
 * Builds one shared client wrapper when the object is first used, copying the settings of
 * HttpClients.secureClient's OkHttp client but giving it its own connection pool.
 */
package app.network.request

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import app.network3.HttpClients
import api.ApiClient as HttpClientWrapper
import java.util.concurrent.TimeUnit

/**
 * HTTP 客户端全局单例持有者。
 * - 托管单个 [HttpClientWrapper] 实例，支持跨请求复用
 * - 基于共享客户端派生，使用独立连接池
 */
internal object HttpClientHolder {

    /**
     * 全局共享的 HTTP 客户端实例。
     */
    val client: HttpClientWrapper

    init {
        val builder: OkHttpClient.Builder = HttpClients.secureClient.client.newBuilder()
        // 连接池不保留空闲连接：最大空闲数 0，保活 1 纳秒
        builder.connectionPool(ConnectionPool(0, 1L, TimeUnit.NANOSECONDS))
        client = HttpClientWrapper(builder.build())
    }
}
