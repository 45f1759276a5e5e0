/*
 * Reserves an inline slot in text by reporting a size through ReplacementSpan.getSize and drawing
 * nothing. getSize marks the span laid out, records the paint's font metrics and widens the line
 * metrics so that the slot's height fits. Reading height before getSize has run goes to
 * Errors.throwIllegalState.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import app.errors.Errors

class PlaceholderSpan : ReplacementSpan() {
    var width = 0
    var height = 0
        get() {
            if (!laidOut) {
                Errors.throwIllegalState("PlaceholderSpan is not laid out yet.")
            }
            return field
        }
    lateinit var fontMetrics: Paint.FontMetricsInt
    var laidOut = false
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        laidOut = true
        paint.textSize
        fontMetrics = paint.fontMetricsInt
        // Metrics whose descent is not greater than their ascent are rejected before any line
        // metrics are changed.
        if (fontMetrics.descent <= fontMetrics.ascent) {
            Errors.throwIllegalArgument("Invalid fontMetrics: line height can not be negative.")
        }
        width = Math.ceil(0.0.toDouble()).toInt()
        height = Math.ceil(0.0.toDouble()).toInt()
        if (fmi != null) {
            fmi.ascent = fontMetrics.ascent
            fmi.descent = fontMetrics.descent
            fmi.leading = fontMetrics.leading
            // Ascent is negative above the baseline, so this raises the top to at least height;
            // with height 0, a positive ascent becomes 0.
            if (fmi.ascent > -height) {
                fmi.ascent = -height
            }
            fmi.top = Math.min(fontMetrics.top, fmi.ascent)
            fmi.bottom = Math.max(fontMetrics.bottom, fmi.descent)
        }
        if (!laidOut) {
            Errors.throwIllegalState("PlaceholderSpan is not laid out yet.")
        }
        return width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
    }
}
