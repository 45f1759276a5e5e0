package app.util2

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import app.ui5.PressHighlightMovementMethod

/*
 * Resource, size and navigation helpers. Those without a Context read from the application
 * (ContextUtil.getApplication()); dp and sp sizes use the display metrics of the resources given,
 * or of the application.
 */

private val appResources: Resources
    get() = ContextUtil.getApplication().resources

fun resString(id: Int): String = ContextUtil.getApplication().getString(id)

fun resString(id: Int, vararg args: Any?): String = ContextUtil.getApplication().getString(id, *args)

fun resText(id: Int): CharSequence = ContextUtil.getApplication().getText(id)

fun resColor(id: Int): Int = ContextCompat.getColor(ContextUtil.getApplication(), id)

fun resDrawable(id: Int): Drawable = ContextCompat.getDrawable(ContextUtil.getApplication(), id)!!

/** A dimension resource in whole pixels. */
fun resDimen(id: Int): Int = appResources.getDimensionPixelSize(id)

/** dp to pixels, rounded: 8 dp at density 3 gives 24. */
fun dpToPx(resources: Resources, dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun dpToPx(resources: Resources, dp: Int): Int = dpToPx(resources, dp.toFloat())

fun dpToPx(dp: Float): Int = dpToPx(appResources, dp)

fun dpToPx(dp: Int): Int = dpToPx(appResources, dp.toFloat())

fun dpToPxFloat(resources: Resources, dp: Float): Float = dp * resources.displayMetrics.density

fun dpToPxFloat(dp: Float): Float = dpToPxFloat(appResources, dp)

fun dpToPxFloat(dp: Int): Float = dpToPxFloat(appResources, dp.toFloat())

/** sp to pixels, rounded, following the user's font scale. */
fun spToPx(sp: Int): Int = (sp * appResources.displayMetrics.scaledDensity + 0.5f).toInt()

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
