/*
 * Gives a ConstraintLayout a rounded, clipped outline whose corner radius comes from XML as a
 * fixed dimension or as a ratio of the shorter side. Bounds stay null until the first size change.
 * From then on, each change stores them, turns a non-zero ratio into a radius and invalidates the
 * outline.
 */
package com.ixsavo.widget.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui5.StyleableAttrs
import widget.RoundOutlineProvider

class RoundCornerConstraintLayout : ConstraintLayout {

    var bounds: Rect? = null
        private set
    var cornerRadius: Float = 0f
    var cornerRatio: Float = 0f
    private val roundOutlineProvider = RoundOutlineProvider(this, 2)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        context.obtainStyledAttributes(attrs, StyleableAttrs.roundCorner, 0, 0).apply {
            val count = indexCount
            var i = 0
            while (i < count) {
                val index = getIndex(i)
                // Only the first two styleable entries are read and any others are skipped;
                // entries absent from XML are never visited, so their fields keep 0.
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
        if (this.cornerRatio != 0f) {
            cornerRadius = this.cornerRatio * Math.min(w, h) / 2
        }
        bounds = Rect(0, 0, w, h)
        invalidateOutline()
    }
}
