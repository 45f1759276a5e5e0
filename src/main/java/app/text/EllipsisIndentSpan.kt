/*
 * Shifts the last line of a Layout sideways when that line is ellipsized. It uses the
 * LeadingMarginSpan drawing hook but reserves no margin of its own.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import app.text.layout.LayoutMarkers
import com.google.android.gms.internal.measurement.B1_2

class EllipsisIndentSpan : LeadingMarginSpan {
    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || paint == null) return
        val line = layout.getLineForOffset(start)
        // Only the final line is considered; earlier lines, and a last line with no ellipsis, are
        // drawn unshifted.
        if (line == layout.lineCount - 1) {
            val companion = LayoutMarkers.current
            if (layout.getEllipsisCount(line) > 0) {
                val lineLeft = B1_2.p(layout, line, paint)
                val lineCount = lineLeft + B1_2.q(layout, line, paint)
                // A zero sum skips the translation; otherwise the canvas stays translated for the
                // drawing that follows on it.
                if (lineCount == 0.0f) return
                canvas!!.translate(lineCount, 0f)
            }
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }
}
