/*
 * Fills a shimmer container with placeholder rows described in XML: a layout resource and a repeat
 * count are read, defaulting to none and 1. When the resource is given, that layout is inflated
 * the given number of times into a full-width vertical wrapper, which is then added as a child.
 */
package com.ixsavo.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.facebook.shimmer.ShimmerFrameLayout
import app.ui5.StyleableAttrs

class ShimmerLayout(context: Context, attrs: AttributeSet?) : ShimmerFrameLayout(context, attrs, 0) {

    init {
        val internalResId: Int
        val itemCount: Int
        val themedAttrs = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.shimmerLayout, 0, 0)
        
        internalResId = themedAttrs.getResourceId(1, -1)
        itemCount = themedAttrs.getInt(0, 1)
        
        themedAttrs.recycle()
        if (internalResId != -1) {
            val wrapperLayout = LinearLayoutCompat(getContext(), null)
            wrapperLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            wrapperLayout.orientation = LinearLayoutCompat.VERTICAL
            // A count of 0 or less makes this range empty and leaves an empty wrapper, while a
            // count of 3 stacks three copies.
            for (i in 1..itemCount) {
                wrapperLayout.addView(LayoutInflater.from(getContext()).inflate(internalResId, wrapperLayout, false))
            }
            addView(wrapperLayout)
        }
    }
}
