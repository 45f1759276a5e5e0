package app.logging

import android.content.ContextWrapper
import android.net.Uri
import app.router2.DeepLinkRouter
import app.stacktrace.Logger2
import routing.DeeplinkHandler

/**
 * Base of the "external" and "internal" deep-link handlers: the link's path (without its leading
 * "/") picks the handler from [findHandler]; the empty path goes to [defaultHandler].
 */
abstract class ComponentHolder(defaultKind: Int) {

    /** Opens the app's first page, used for a link that names no path. */
    val defaultHandler: DeeplinkHandler = DeepLinkRouter(defaultKind)

    abstract fun findHandler(path: String): DeeplinkHandler?

    abstract fun getTag(): String

    fun handleLink(context: ContextWrapper, uri: Uri): Boolean {
        val path = uri.path.orEmpty().trim('/')
        val handler = findHandler(path)
        if (handler == null) {
            Logger2.warn(getTag(), "unknown path: $uri")
            return false
        }
        return handler.handle(context, uri)
    }
}
