/*
 * WebView state that exposes a ChannelBridge to page JavaScript and closes that bridge together
 * with the view.
 */
package app.ui4

import android.webkit.WebView
import app.jsbridge.ChannelBridge

class BridgeWebViewState(bridgeParams: Bridge): WebViewState(bridgeParams) {
    val bridge = ChannelBridge()

    /**
     * This runs after bridge is assigned, so configureWebView can register a non-null bridge.
     */
    init {
        buildWebView()
    }

    override fun close() {
        super.close()
        bridge.close()
    }

    override fun configureWebView(web: WebView) {
        super.configureWebView(web)
        web.addJavascriptInterface(bridge, "AndroidUUYCBridge")
    }

}
