/*
 * Opens a clicked URL in the web view through WebNavigator; both type branches do the same thing.
 */
package account.ui2

import android.view.View
import links.OnUrlClickListener
import web.WebNavigator

class UrlClickHandler(val type: Int) : OnUrlClickListener {
	override fun onUrlClick(view: View, url: String) {
		when (type) {
			0 -> {
				WebNavigator.openWebView(view.context, url)
			}

			else -> {
				WebNavigator.openWebView(view.context, url)
			}
		}
	}
}
