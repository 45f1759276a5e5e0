package app.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.toolbar.CloseableLayout

/**
 * The tappable action text of a toast: a tap runs the toast layout's onClickAction. The text keeps
 * the color its ForegroundColorSpan gives it and is not underlined.
 */
class ActionClickSpan(private val layout: CloseableLayout) : ClickableSpan() {

    override fun onClick(widget: View) {
        layout.onClickAction?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
