/*
 * Fixes each request's full URL once, at construction, and tags requests by it.
 */
package app.network3

import app.core.ServerConfig

abstract class EndpointRequest(
    path: String,
    val method: HttpMethod
): DataProvider() {
    val fullUrl = ServerConfig.currentServer().baseUrl + path

    final override fun getTag() = fullUrl

    override fun getStatus() = method
}
