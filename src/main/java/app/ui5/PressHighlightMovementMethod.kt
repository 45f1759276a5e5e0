/*
 * Makes ClickableSpans in a TextView respond to taps and colours the pressed link. On DOWN over a
 * link, the single highlight span is placed on the link and the time is recorded. UP or CANCEL
 * removes the span, and UP clicks the link if it was held for less than the long-press timeout.
 * Other touches go to Touch.
 */
package app.ui5

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView

class PressHighlightMovementMethod(color: Int) : LinkMovementMethod() {
    private var pressTime: Long = 0

    private val highlightSpan: ForegroundColorSpan = ForegroundColorSpan(color)

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Turns view coordinates into layout coordinates. For example, event.x 100.7 with
            // total left padding 16 and scrollX 0 gives x 84.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            // A touch outside the line's text hits no link, even though getOffsetForHorizontal
            // would snap to the nearest character.
            if (x < layout.getLineLeft(line) || x >= layout.getLineRight(line)) {
                buffer.removeSpan(highlightSpan)
                return Touch.onTouchEvent(widget, buffer, event)
            }

            val offset = layout.getOffsetForHorizontal(line, x.toFloat())
            val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                val link = links[0]
                val start = buffer.getSpanStart(link)
                val end = buffer.getSpanEnd(link)

                if (action == MotionEvent.ACTION_DOWN) {
                    pressTime = System.currentTimeMillis()
                    // Setting the same span object again moves it, so at most one link is
                    // highlighted at a time.
                    buffer.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    buffer.removeSpan(highlightSpan)

                    if (action != MotionEvent.ACTION_CANCEL) {
                        val duration = System.currentTimeMillis() - pressTime
                        if (duration < ViewConfiguration.getLongPressTimeout()) {
                            link.onClick(widget)
                            // Cancels the clicks and long presses still pending for the TextView,
                            // so only the link's click runs.
                            widget.cancelPendingInputEvents()
                        }
                    }
                }
                return true
            } else {
                buffer.removeSpan(highlightSpan)
            }
        }

        return Touch.onTouchEvent(widget, buffer, event)
    }
}
