/*
 * Draws its text slightly heavier by filling and stroking each glyph; the stroke width comes from
 * the first styleable attribute, or else 0.48 dp converted to pixels.
 */
package com.ixsavo.widget.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui5.StyleableAttrs
import app.util2.dpToPxFloat

class MediumBoldTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.mediumBoldTextView,
            android.R.attr.textViewStyle,
            0
        )
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = attributes.getFloat(0, dpToPxFloat(resources, 0.48F))
        attributes.recycle()
    }

    /**
     * Overrides the width at runtime; postInvalidate redraws and may be called off the UI thread.
     */
    fun setStrokeWidth(strokeWidth: Float) {
        paint.strokeWidth = strokeWidth
        postInvalidate()
    }
}
