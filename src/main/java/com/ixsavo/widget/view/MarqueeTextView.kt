package com.ixsavo.widget.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {

    private var marqueeFocused = false

    /** Set once a caller has asked for the marquee (DeviceDetailLambda): the view then reports focus and scrolls. */
    var focusRequested: Boolean
        get() = marqueeFocused
        set(value) {
            marqueeFocused = value
        }

    /**
     * A marquee scrolls only on a single line with MARQUEE ellipsize while the view is focused or
     * selected.
     */
    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isFocusableInTouchMode = true
        isFocusable = true
    }

    /**
     * Reports the marquee focus flag instead of the real focus state.
     */
    override fun isFocused(): Boolean = marqueeFocused

    override fun onFocusChanged(focused: Boolean, direction: Int, pt: Rect?) {
        // While marqueeFocused is set, focus loss is ignored so scrolling keeps going.
        if (marqueeFocused && !focused) {
            return
        }
        super.onFocusChanged(focused, direction, pt)
    }

    override fun onDetachedFromWindow() {
        // Cleared before detaching so a reattached view does not keep a stale focus flag.
        if (marqueeFocused) {
            marqueeFocused = false
            clearFocus()
        }
        super.onDetachedFromWindow()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
