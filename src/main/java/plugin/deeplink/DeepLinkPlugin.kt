/*
 * Routes link strings by URI scheme and authority, either to a bridge web page or to one of two
 * optional handlers that are assigned from outside.
 */
package plugin.deeplink

import android.content.ContextWrapper
import android.net.Uri
import app.stacktrace.Logger2
import bridge.BridgeParams
import deeplink.ExternalDeeplinkHandler
import deeplink.InternalDeeplinkHandler
import plugin.Plugin
import web.WebNavigator

class DeepLinkPlugin(name: String) : Plugin(name), DeepLinkHandler {
  var internalHandler: InternalDeeplinkHandler? = null
  var externalHandler: ExternalDeeplinkHandler? = null

  /**
   *  Opens https links in the bridge web page and hands the app scheme's
   *  "external" and "internal" authorities to their handlers.
   */
  override fun handleLink(context: ContextWrapper, link: String): Boolean {
    Logger2.debug("PluginDeepLink", "jump link: $link")
    // A link that fails to parse is logged and reported as unhandled.
    val uri = runCatching { Uri.parse(link) }.onFailure { Logger2.error("PluginDeepLink", "parse Uri fail：$link", it) }
      .getOrNull() ?: return false
    when (uri.scheme) {
      "https" -> {
        WebNavigator.openBridgeWeb(context, BridgeParams(link))
        return true
      }

      "stardesk" -> when (uri.authority) {
        "external" -> {
          externalHandler?.let {
            // A handler that returns false falls through to the final false.
            if (it.handleLink(context, uri)) return true
          }
        }

        "internal" -> {
          internalHandler?.let {
            if (it.handleLink(context, uri)) return true
          }
        }

        else -> Logger2.warn("PluginDeepLink", "unknown authority: $link")
      }

      else -> Logger2.warn("PluginDeepLink", "unknown scheme: $link")
    }
    return false
  }
}
