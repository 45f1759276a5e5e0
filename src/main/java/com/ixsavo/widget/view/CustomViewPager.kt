/*
 * A ViewPager with two changes. Paging by touch can be switched off. Under an AT_MOST height spec,
 * it measures its non-GONE children itself and passes their greatest height to the pager as an
 * exact height.
 */
package com.ixsavo.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * When this is false, both touch handlers return false without passing the event to ViewPager,
     * so the pager neither intercepts nor pages.
     */
    var swipeEnabled: Boolean = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return swipeEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return swipeEnabled && super.onTouchEvent(event)
    }

    // With an AT_MOST height the pager takes the height of its tallest visible child
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height: Int = MeasureSpec.getSize(heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // With no visible children, the height stays 0.
            height = 0
            var i: Int = 0
            val count = childCount
            while (i < count) {
                var childView: View = getChildAt(i)
                if (childView.visibility != GONE) {
                    val lp: ViewGroup.LayoutParams = childView.layoutParams
                    // Each child is measured against the pager's own specs minus the padding,
                    // using the child's layout width and height.
                    childView.measure(ViewGroup.getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, lp.width), ViewGroup.getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, lp.height))
                    if (childView.measuredHeight > height) {
                        height = childView.measuredHeight
                    }
                }
                i++
            }
        }
        // The pager always receives an EXACTLY spec. In EXACTLY and UNSPECIFIED modes, the
        // incoming size is passed through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
