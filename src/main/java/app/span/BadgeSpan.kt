/*
 * Measures and draws the spanned text as a badge. getSize and draw both start from badgePaint, so
 * the width reserved for the badge matches the rectangle that draw fills. getSize leaves fm unset.
 */
package app.span

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws the spanned text (the plan lists' "NEW") as a small rounded badge: filled with
 * [backgroundColor], outlined with [backgroundColor2], the text in [textColor] at a smaller size,
 * centred on the line.
 */
class BadgeSpan(
    resources: Resources,
    private val backgroundColor: Int,
    private val textColor: Int,
    private val backgroundColor2: Int,
) : ReplacementSpan() {

    /**
     * Sizes are in dp and scaled by screen density. For example, density 3 gives paddingH 12px and
     * radius 12px.
     */
    private val density = resources.displayMetrics.density
    private val paddingH = 4f * density
    private val paddingV = 1f * density
    private val radius = 4f * density
    private val strokeWidth = 1f * density

    /**
     * The text is drawn on a copy of the line's paint, so the style and color changes made in draw
     * stay off the caller's paint. The copy's text size is 0.75 of the line's, so 16px becomes
     * 12px.
     */
    private fun badgePaint(paint: Paint) = Paint(paint).apply { textSize = paint.textSize * TEXT_SCALE }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val width = badgePaint(paint).measureText(text, start, end) + paddingH * 2
        // The width is rounded up so the reserved space is never narrower than the drawn
        // rectangle. For example, 20.3 text plus 8 padding is 28.3, which becomes 29.
        return Math.ceil(width.toDouble()).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val small = badgePaint(paint)
        val textWidth = small.measureText(text, start, end)
        val metrics = small.fontMetrics
        val textHeight = metrics.descent - metrics.ascent
        val centerY = (top + bottom) / 2f
        // The rectangle is centred between top and bottom, one text height plus paddingV on each
        // side.
        val rect = RectF(x, centerY - textHeight / 2 - paddingV, x + textWidth + paddingH * 2, centerY + textHeight / 2 + paddingV)

        small.style = Paint.Style.FILL
        small.color = backgroundColor
        canvas.drawRoundRect(rect, radius, radius, small)

        // The outline is drawn after the fill, so it sits on top of the fill's edge.
        small.style = Paint.Style.STROKE
        small.strokeWidth = strokeWidth
        small.color = backgroundColor2
        canvas.drawRoundRect(rect, radius, radius, small)

        small.style = Paint.Style.FILL
        small.color = textColor
        // Subtracting the midpoint of ascent and descent centres the glyphs on centerY. For
        // example, ascent -12 and descent 3 put the baseline at centerY + 4.5.
        val baseline = centerY - (metrics.ascent + metrics.descent) / 2
        canvas.drawText(text, start, end, x + paddingH, baseline, small)
    }

    private companion object {
        const val TEXT_SCALE = 0.75f
    }
}
