/*
 * Sends every smooth scroll to an adapter position through a CarouselSmoothScroller; the override
 * is final, so subclasses of this open class cannot replace that scroller.
 */
package com.ixsavo.app.ui.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.carousel.CarouselSmoothScroller

open class SmoothScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    val millisecondsPerInch = 100f

    final override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val smoothScroller = CarouselSmoothScroller(this, recyclerView.context, 1)
        // The state argument is ignored; only the target position reaches the scroller.
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
