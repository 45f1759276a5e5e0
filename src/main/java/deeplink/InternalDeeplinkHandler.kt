/*
 * Resolves internal deeplink paths by exact match: openBrowser and feedback each map to their own
 * DeepLinkRouter, and any other path, including the empty one, returns null.
 */
package deeplink

import app.logging.ComponentHolder
import app.router2.DeepLinkRouter
import routing.DeeplinkHandler

/**
 * 内部 deeplink 处理器。
 */
class InternalDeeplinkHandler : ComponentHolder(9) {

    val handlerName = "InternalDeeplinkHandler"

    private val openBrowserHandler = DeepLinkRouter(14)

    private val feedbackHandler = DeepLinkRouter(7)

    override fun findHandler(path: String): DeeplinkHandler? = when (path) {
        "openBrowser" -> openBrowserHandler
        "feedback" -> feedbackHandler
        else -> null
    }

    override fun getTag(): String {
        return handlerName
    }
}
