package app.router2

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import app.remote.MessageCenterPlugin
import com.alibaba.android.arouter.launcher.ARouter
import plugin.PluginManager
import routing.DeeplinkHandler
import web.WebNavigator

/** The deep-link paths that need no handler state; [kind] selects which page is opened. */
class DeepLinkRouter(private val kind: Int) : DeeplinkHandler {
    override fun handle(ctx: ContextWrapper, uri: Uri): Boolean {
        when (kind) {
            // message/center
            5 -> {
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is MessageCenterPlugin }
                    ?: throw IllegalStateException("No IPlugin of ${MessageCenterPlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                (plugin as MessageCenterPlugin).openMessageCenter(ctx)
            }
            // purchase/center
            6 -> WebNavigator.openPayPage(ctx, "deeplink")
            // feedback: like the profile page's entry, only when a web view is available
            7 -> {
                if (!WebNavigator.isWebViewAvailable()) return false
                ARouter.getInstance().build("/feedback/FeedbackActivity").navigation(ctx)
            }
            // openBrowser?url=
            14 -> {
                val url = runCatching { uri.getQueryParameter("url") }.getOrNull() ?: return false
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                return runCatching { ctx.startActivity(intent) }.isSuccess
            }
            // no path: the main page is already where the link was opened
            else -> {}
        }
        return true
    }
}
