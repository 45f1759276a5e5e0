/*
 * A ConstraintLayout that hands its touch stream to a ViewDragHelper so its children can be
 * dragged, and logs each event. The helper is built on the first touch, with dragListener as its
 * callback. getDragLimitArea is a swappable function that gives the range of left and top
 * positions allowed for a child.
 */
package com.ixsavo.widget.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.mars.xlog.Log
import app.dispatch2.HashUtil
import app.stacktrace.Logger2 as LogConfig
import androidx.customview.widget.ViewDragHelper
import app.dispatch2.HashUtil as LogFormat
import app.recycler.ui.DragLayoutAdapter
import app.callback.ActivityViewHelper as ItemClickListener

open class DragConstraintLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * The lazy block runs on first use, after dragListener, which is declared below, has been
     * initialized.
     */
    private val dragHelper: Lazy<ViewDragHelper> = lazy {
        ViewDragHelper.create(this, dragListener)
    }
    val dragListener = DragLayoutAdapter(this, 0)

    /**
     * The rectangle is the range of allowed left and top positions, not the child's bounds. For
     * example, with a parent 1000 px wide, a child 200 px wide and 16 px side margins, left may
     * range from 16 to 784. The child must have MarginLayoutParams, or the cast throws.
     */
    var getDragLimitArea: (View) -> Rect = { v ->
        val dragArea = v.layoutParams as android.view.ViewGroup.MarginLayoutParams
        Rect(
            dragArea.leftMargin,
            dragArea.topMargin,
            width - v.width - dragArea.rightMargin,
            height - v.height - dragArea.bottomMargin,
        )
    }
    var dragCallback: ItemClickListener? = null

    final override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val shouldIntercept = dragHelper.value.shouldInterceptTouchEvent(event)
        Log.d(LogFormat.concat("[", LogConfig.prefix, "][", "DragConstraintLayout", "]"), "onInterceptTouchEvent, $event, shouldIntercept $shouldIntercept")
        return shouldIntercept
    }

    final override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.value.processTouchEvent(event)
        HashUtil.v("[", LogConfig.prefix, "][DragConstraintLayout]", "onTouchEvent, event $event")
        // Events are reported as handled only while the helper is in the dragging state. Touches
        // that never become a drag are left unconsumed.
        return dragHelper.value.viewDragState == ViewDragHelper.STATE_DRAGGING
    }

    companion object {
        const val DEFAULT_DRAG_FLAGS = 0
    }
}
