package link

import androidx.fragment.app.Fragment
import web.WebNavigator

/**
 * Opens a link tapped in a page's text in the in-app web view. [kind] is the caller's case
 * number (12: the tips of the home device tab).
 */
class LinkClickAction(val kind: Int, val fragment: Fragment) : (String) -> Unit {
    override fun invoke(url: String) {
        // A tap that arrives after the page has left its activity is dropped.
        val context = fragment.context ?: return
        WebNavigator.openWebView(context, url)
    }
}
