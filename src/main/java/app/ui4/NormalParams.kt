/*
 * Plain page source keyed by its start URL; it builds a NormalWebViewState.
 */
package app.ui4

data class Normal(override val initUrl: String) : ContentSource {
    override fun createState(): WebViewState = NormalWebViewState(this)
}
