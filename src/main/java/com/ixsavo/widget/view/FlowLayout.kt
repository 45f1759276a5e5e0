/*
 * Places children in rows from left to right and wraps to a new row when a child would pass the
 * right padding edge. onMeasure and onLayout walk the children the same way, so the rows placed
 * match the rows measured. onMeasure keeps the farthest row end and the sum of row heights to size
 * the view. onLayout repeats the walk with the laid-out width and places each child inside its
 * margins. Children must carry MarginLayoutParams, which the layout-params overrides provide.
 */
package com.ixsavo.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays its children out left to right and starts a new row when the next child would pass the
 * right edge (tag chips on the device and spec cards). Child margins and this view's padding are
 * kept; GONE children take no room.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // An UNSPECIFIED width gives no edge, so every child stays on one row.
        val maxRight = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // A child that does not fit starts the next row, unless it is the first of its row.
            if (x + w > maxRight && x > paddingLeft) {
                // Example: with maxRight 300, a row ending at x = 250 and a child 80 wide, 330 >
                // 300, so x returns to paddingLeft and y moves down by the tallest height of the
                // finished row.
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            x += w
            // x already includes the left padding here, so only the right padding is added below.
            widest = maxOf(widest, x)
            rowHeight = maxOf(rowHeight, h)
        }
        val wantedWidth = widest + paddingRight
        // y is the top of the last row, so that row's height still has to be added.
        val wantedHeight = y + rowHeight + paddingBottom
        // resolveSize keeps the wanted size under an AT_MOST limit and takes an EXACTLY size as
        // given.
        setMeasuredDimension(
            resolveSize(maxOf(wantedWidth, suggestedMinimumWidth), widthMeasureSpec),
            resolveSize(maxOf(wantedHeight, suggestedMinimumHeight), heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The walk compares against the laid-out width r - l here, not the measure spec's size.
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (x + w > maxRight && x > paddingLeft) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            // Margins shift the child's box, while w still includes them, so the next child starts
            // after this one's right margin.
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    /**
     * When a child is added with params that fail this check, ViewGroup converts them through
     * generateLayoutParams(p).
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
