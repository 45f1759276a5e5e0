/*
 * Draws a button clipped to a rounded outline, its corner radius given either as a fixed dimension
 * or as a ratio of the shorter side. The constructor reads both values from XML. Each size change
 * recomputes the radius from a non-zero ratio, stores the bounds and invalidates the outline.
 */
package com.ixsavo.widget.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton as BaseButton
import app.ui5.StyleableAttrs
import widget.RoundOutlineProvider

class RoundCornerButton(context: Context, attrs: AttributeSet?) : BaseButton(context, attrs, com.ixsavo.app.R.attr.buttonStyle) {

    var bounds: Rect? = null
        private set
    var cornerRadius: Float = 0f
    var cornerRatio: Float = 0f
    private val roundOutlineProvider = RoundOutlineProvider(this, 1)

    init {
        context.obtainStyledAttributes(attrs, StyleableAttrs.roundCorner, com.ixsavo.app.R.attr.buttonStyle, 2132018048).apply {
            val count = indexCount
            var i = 0
            while (i < count) {
                val index = getIndex(i)
                if (index == 0) {
                    cornerRadius = getDimension(index, 0f)
                } else if (index == 1) {
                    cornerRatio = getFloat(index, 0f)
                }
                i++
            }
            recycle()
        }
        clipToOutline = true
        outlineProvider = roundOutlineProvider
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A non-zero ratio replaces any XML radius: ratio 1 on a 200x80 button gives 1 * 80 / 2 =
        // 40, which makes fully round ends.
        if (this.cornerRatio != 0f) {
            cornerRadius = this.cornerRatio * Math.min(w, h) / 2
        }
        bounds = Rect(0, 0, w, h)
        invalidateOutline()
    }
}
