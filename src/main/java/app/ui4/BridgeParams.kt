/*
 * Page source keyed by its start URL, whose state carries a JS bridge.
 */
package app.ui4

data class Bridge(override val initUrl: String) : ContentSource {
    override fun createState(): WebViewState = BridgeWebViewState(this)
}
