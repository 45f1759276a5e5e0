/*
 * A TextView that shrinks its text size until the laid-out text fits the view's inner height. It
 * keeps a base size (fitTextSize), its own copy of the text and a sizeFitted flag. onMeasure,
 * setText, setTextSize and setMaxLines each clear the flag and run the fit again. The fit uses a
 * trial StaticLayout that copies the current layout's settings, so it only works once the view has
 * been measured and has a layout.
 */
package com.ixsavo.widget.view

import android.content.Context
import android.graphics.Paint
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class AutoResizeMaxLinesTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs, 0) {

    /**
     * This Kotlin initializer runs after the superclass constructor, so it picks up whatever text
     * that constructor set.
     */
    private var text: CharSequence? = super.getText()
    private var sizeFitted: Boolean = false
    /**
     * This is the size in pixels that every fit starts from. Only the setTextSize override changes
     * it, so each fit starts again from the size the caller asked for, not from the last shrunk
     * size.
     */
    private var fitTextSize: Float = textSize

    // Shrinks the text size one scaled pixel at a time until the text fits the available height
    private fun resizeTextToFit() {
        if (sizeFitted) {
            return
        }
        // Before the first measure there are no bounds to fit against, so nothing is changed.
        if (measuredWidth == 0 || measuredHeight == 0) {
            return
        }
        val maxWidth: Int = measuredWidth - paddingStart - paddingEnd
        val maxHeight: Int = measuredHeight - paddingTop - paddingBottom
        val currentText: CharSequence? = text
        // The trial layout copies the ellipsized width, alignment and spacing from the current
        // layout, so it cannot be built without one.
        if (currentText == null || currentText.isEmpty() || layout == null) {
            return
        }
        var newSize = fitTextSize
        var newLayout : StaticLayout
        while (true) {
            val newText = text!!
            val textLength = text!!.length
            // The paint is copied so that trying sizes does not change the size the view itself
            // draws with.
            val paint = TextPaint(this.paint)
            paint.density = resources.displayMetrics.density
            paint.setTextSize(newSize)
            val layoutBuilder = StaticLayout.Builder.obtain(newText, 0, textLength, paint, maxWidth)
            layoutBuilder.setEllipsize(ellipsize)
            layoutBuilder.setEllipsizedWidth(layout.ellipsizedWidth)
            layoutBuilder.setAlignment(layout.alignment)
            layoutBuilder.setLineSpacing(layout.spacingAdd, layout.spacingMultiplier)
            layoutBuilder.setIncludePad(includeFontPadding)
            layoutBuilder.setBreakStrategy(breakStrategy)
            // Capping the lines also caps the trial height, so a small maxLines can let the text
            // fit at a larger size.
            layoutBuilder.setMaxLines(maxLines)
            newLayout = layoutBuilder.build()
            val resizedTextHeight = newLayout.height
            val textHeightPerpx = resources.displayMetrics.scaledDensity
            if (resizedTextHeight <= maxHeight) {
                break
            }
            // Each step removes one scaled pixel. For example, with scaledDensity 2 and a 40 px
            // start, the sizes tried are 40, 38, 36 and so on. The last step happens while the
            // size is still above 8 px, so the final size can end up one step below that floor.
            if (newSize > 4 * textHeightPerpx) {
                newSize -= 1 * textHeightPerpx
            } else {
                break
            }
        }
        // This calls super rather than the override, so fitTextSize keeps the base size and no new
        // fit is started.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
        // Later calls return at once until one of the four overrides clears this flag.
        sizeFitted = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        sizeFitted = false
        resizeTextToFit()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        this.text = text
        sizeFitted = false
        resizeTextToFit()
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        fitTextSize = textSize
        sizeFitted = false
        resizeTextToFit()
    }

    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        sizeFitted = false
        resizeTextToFit()
    }
}
