/*
 * Gives a LinearLayout, open for subclassing, a rounded outline that also clips its children. The
 * corner radius is fixed in XML or derived from a ratio of the shorter side on every size change.
 * After each change the bounds are replaced and the outline is invalidated, so the platform asks
 * the provider for a new outline.
 */
package com.ixsavo.widget.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ui5.StyleableAttrs
import widget.RoundOutlineProvider

open class RoundCornerLinearLayout : LinearLayout {

    var bounds: Rect? = null
        private set
    var cornerRadius: Float = 0f
    var cornerRatio: Float = 0f
    private val roundOutlineProvider = RoundOutlineProvider(this, 4)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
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

    /**
     * Runs once a new size is set, so bounds is null until the first one.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (this.cornerRatio != 0f) {
            cornerRadius = this.cornerRatio * Math.min(w, h) / 2
        }
        bounds = Rect(0, 0, w, h)
        invalidateOutline()
    }
}
