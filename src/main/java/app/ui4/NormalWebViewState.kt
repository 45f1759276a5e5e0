package app.ui4

import android.webkit.WebView
import app.jsbridge.ChannelBridge

class NormalWebViewState(params: Normal): WebViewState(params) {
    val params2 = params

    /** The page's JS bridge object; its calls go on to the page's WebBridge (WebPageViewModel). */
    val bridge = ChannelBridge()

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

    override fun contentSource(): ContentSource {
        return params2
    }

}
