/*
 * Routes a text span click to either a Compose LinkAnnotation's interaction listener or a
 * CloseableLayout's click action, chosen by the constructor that built the span.
 */
package app.style

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.ui.text.LinkAnnotation
import app.toolbar.CloseableLayout

/**
 * Type 0 wraps a [LinkAnnotation], type 1 a [CloseableLayout].
 */
class StyleClickSpan : ClickableSpan {

    @JvmField val item: Any?
    @JvmField val type: Int

    constructor(item: LinkAnnotation) {
        this.type = 0
        this.item = item
    }

    constructor(item: CloseableLayout) {
        this.type = 1
        this.item = item
    }

    override fun onClick(widget: View) {
        when (type) {
            0 -> {
                val item = item as LinkAnnotation
                // A null listener or action makes the click do nothing.
                item.linkInteractionListener?.onClick(item)
            }
            else -> {
                (item as CloseableLayout).onClickAction?.invoke()
            }
        }
    }

    /**
     * Type 1 leaves the paint untouched, so it gets no underline or link colour; type 0 keeps
     * ClickableSpan's default styling.
     */
    override fun updateDrawState(paint: TextPaint) {
        when (type) {
            1 -> Unit
            else -> super.updateDrawState(paint)
        }
    }
}
