/*
 * Makes a span in the license text open its URL in an external app, and falls back to the in-app
 * web view when starting that activity throws.
 */
package app.dialog

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixsavo.app.ui.dialog.LicenseDialog
import web.WebNavigator

class LinkClickSpan(
    @JvmField val url: String,
    @JvmField val dialog: LicenseDialog
) : ClickableSpan() {

    override fun onClick(widget: View) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent("android.intent.action.VIEW", uri)
            dialog.startActivity(intent)
        } catch (exception: Exception) {
            exception.printStackTrace()
            // no activity could open the link, show it in the in-app web view
            val context = dialog.requireContext()
            WebNavigator.openWebView(context, url)
        }
    }

    /**
     * The empty body overrides ClickableSpan's default underline and link colour, so the span
     * keeps the surrounding text's look.
     */
    override fun updateDrawState(textPaint: TextPaint) {
    }
}
