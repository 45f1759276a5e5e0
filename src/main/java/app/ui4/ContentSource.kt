/*
 * Supplies an initial URL and a method that returns a WebViewState.
 */
package app.ui4

interface ContentSource {

    val initUrl: String

    fun createState(): WebViewState

}
