/*
 * Gives a FrameLayout, open for subclassing, a rounded, clipped outline sized from XML either as a
 * fixed corner radius or as a ratio of the shorter side. The constructor parses the attributes and
 * installs the provider. onSizeChanged keeps the bounds and the derived radius current and
 * invalidates the outline.
 */
package com.ixsavo.widget.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui5.StyleableAttrs
import widget.RoundOutlineProvider

open class RoundCornerFrameLayout : FrameLayout {

    var bounds: Rect? = null
        private set
    var cornerRadius: Float = 0f
    var cornerRatio: Float = 0f
    private val roundOutlineProvider = RoundOutlineProvider(this, 3)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, 0) {
        context.obtainStyledAttributes(attrs, StyleableAttrs.roundCorner, 0, 0).apply {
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
        // Ratio 0.5 on a 120x300 layout gives 0.5 * 120 / 2 = 30, while ratio 0 leaves the XML
        // radius in place.
        if (this.cornerRatio != 0f) {
            cornerRadius = this.cornerRatio * Math.min(w, h) / 2
        }
        bounds = Rect(0, 0, w, h)
        invalidateOutline()
    }
}
