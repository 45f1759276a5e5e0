/*
 * Handles the message-detail and device-detail deeplink paths for ExternalDeeplinkHandler, with
 * kind choosing the branch. Kind 0 opens a message page in the bridge web view, kind 1 opens a
 * cloud device page, and any other value opens a device page. Each branch returns false when its
 * required query parameter is missing or unreadable, so the link counts as unhandled. It returns
 * true once it has passed navigation on to the owner or the web view.
 */
package deeplink

import analytics.Analytics
import android.content.ContextWrapper
import android.net.Uri
import app.core.ApiUrls
import app.remote.MessageCenterPlugin
import app.stacktrace.Logger2
import bridge.BridgeParams
import plugin.PluginManager
import routing.DeeplinkHandler
import web.WebNavigator
import worker.AnalyticsKey
import worker.AnalyticsScreen
import java.net.URLDecoder

class RouteHandler(private val owner: ExternalDeeplinkHandler, private val kind: Int) :
    DeeplinkHandler {
    override fun handle(ctx: ContextWrapper, uri: Uri): Boolean {
        when (kind) {
            // A missing link, a query read that throws, or a failed decode all leave link null;
            // failures are logged under the owner's handler name.
            0 -> {
                // 消息详情（网页形式）
                val link = runCatching { uri.getQueryParameter("link") }
                    .onFailure {
                        Logger2.d(
                            owner.handlerName,
                            "messageDetail link invalid: $uri",
                            it
                        )
                    }
                    .getOrNull()
                    ?.let { encoded ->
                        runCatching {
                            URLDecoder.decode(encoded, "UTF-8")
                        }
                            .onFailure {
                                Logger2.d(
                                    owner.handlerName,
                                    "messageDetail url decode failure: $uri",
                                    it
                                )
                            }
                            .getOrNull()
                    }
                // Only the web app's own pages open in the bridge web view.
                if (link != null && link.startsWith("https://${Uri.parse(ApiUrls.messageCenterUrl).host}/")) {
                    // A missing MessageCenterPlugin makes checkNotNull throw instead of returning
                    // false; the plugin is installed before the web view opens.
                    val plugin = checkNotNull(PluginManager.registeredPlugins.firstOrNull { it is MessageCenterPlugin }) {
                        "No IPlugin of ${MessageCenterPlugin::class} was found! Has you register it?"
                    }
                    PluginManager.installPlugin(plugin)
                    WebNavigator.openBridgeWeb(ctx, BridgeParams(link))
                    return true
                }
                // Any other link, including one for a different host or scheme, is left unhandled.
                return false
            }

            1 -> {
                // 云电脑设备详情：cloudDevice/detail?id=
                val id = runCatching { uri.getQueryParameter("id") }
                    .onFailure {
                        Logger2.d(
                            owner.handlerName,
                            "cloud deviceDetail id invalid: $uri",
                            it
                        )
                    }
                    .getOrNull() ?: return false
                // push_type is optional and its read failures are not logged; when present, it is
                // added to an analytics parameter map.
                val type = runCatching { uri.getQueryParameter("push_type") }
                    .getOrNull()

                if (type != null) {
                    val screen = AnalyticsScreen.AppViewScreen
                    val params = Analytics.createParams()
                    params.put(AnalyticsKey.data_analysis_version, 1)
                    params.put(AnalyticsKey.content_string, type)
                }
                owner.navigateToRemoteDevice(ctx, id)
                // Returns true even when navigateToRemoteDevice returns without opening anything.
                return true
            }

            else -> {
                // 设备详情：device/detail?id=
                val id = runCatching { uri.getQueryParameter("id") }
                    .onFailure {
                        Logger2.d(
                            owner.handlerName,
                            "deviceDetail id invalid: $uri",
                            it
                        )
                    }
                    .getOrNull() ?: return false
                owner.navigateToRemoteDevice(ctx, id)
                return true
            }
        }
    }
}
