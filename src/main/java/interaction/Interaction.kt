package interaction

import android.webkit.WebView
import app.core2.DispatchAdapter
import feedback.FeedbackClientConfig
import hybrid.HybridConfig

/**
 * Binds feedback WebViews for one client config. Each setup makes a fresh adapter holding the
 * config and binds the WebView through it, so a reload starts from the same state as the first
 * load.
 */
class Interaction(private val clientConfig: FeedbackClientConfig) {

    fun setupWebView(webView: WebView, config: HybridConfig) {
        // The adapter serves here only as the holder of the config; the type picks no listener case.
        DispatchAdapter(0, clientConfig).bindWebView(webView, config)
    }
}
