package app.util2

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import app.ui5.PressHighlightMovementMethod

/**
 * Turns each URLSpan of the text into a link drawn in [linkColor] without underline that hands its
 * URL to [onClick]; a pressed link shows [pressedColor].
 */
fun TextView.setLinkClickable(linkColor: Int, pressedColor: Int, onClick: (String) -> Unit) {
    val spannable = text as? Spannable ?: SpannableString(text)
    for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)
        val url = span.url
        spannable.removeSpan(span)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(url)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }, start, end, flags)
    }
    text = spannable
    movementMethod = PressHighlightMovementMethod(pressedColor)
}

/**
 * Navigates by an action or destination id only when the current destination knows it, so a
 * second tap that arrives after the first navigation is ignored instead of throwing.
 */
fun NavController.navigateSafely(
    resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    extras: Navigator.Extras? = null,
) {
    val current = currentDestination ?: graph
    if (current.getAction(resId) == null && graph.findNode(resId) == null) return
    navigate(resId, args, navOptions, extras)
}
