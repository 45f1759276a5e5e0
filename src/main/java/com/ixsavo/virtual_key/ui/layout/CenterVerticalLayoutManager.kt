/*
 * Lays out a list so that each child shorter than the space inside the vertical padding is centred
 * vertically, while taller children keep the position the base layout gave them.
 */
package com.ixsavo.virtual_key.ui.layout

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

open class CenterVerticalLayoutManager(orientation: Int) : LinearLayoutManager(null, orientation, false) {
    final override fun layoutDecorated(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        val height = (getHeight() - getPaddingTop()) - getPaddingBottom()
        val childHeight = getDecoratedMeasuredHeight(child)
        if (height > childHeight) {
            // Shift the child so it sits in the vertical middle of the available space.
            val offset = (height - childHeight) / 2
            // With 300px inside the padding, paddingTop 10, a 100px child and top 10: offset is
            // 100 and shift is 100, so the child's top lands at 110.
            val shift = getPaddingTop() + offset - top
            super.layoutDecorated(child, left, top + shift, right, bottom + shift)
        } else {
            super.layoutDecorated(child, left, top, right, bottom)
        }
    }
}
