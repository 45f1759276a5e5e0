/*
 * A frame layout that sends every touch event through a lazily created GestureDetector and takes
 * the gesture from its children once dragging is true. On release or cancel that the detector did
 * not consume, it reports how far the indicator moved from startY and hides the indicator.
 * dragging is then cleared.
 */
package com.ixsavo.app.ui.view

import androidx.dynamicanimation.animation.FlingAnimation
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.core2.ScreenBridge
import com.tencent.mars.xlog.Log
import detector.GestureDetectorProvider
import app.recycler.ui.GestureListener
import app.stacktrace.Logger2 as LogConfig
import app.ui3.invisible

class ScrollGestureFrameLayout(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {


    /**
     * Created on the first touch event that reaches intercept or onTouchEvent.
     */
    private val gestureDetector: GestureDetector by lazy(GestureDetectorProvider(7, context, this))
    var touchHelper: FlingAnimation? = null
    var indicator: View? = null
    var listener: ScreenBridge? = null

    var dragging = false

    val pressTimeout = 3000
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var startY = 0f
    val pendingAction = GestureListener(2, this)


    /**
     * Returning true makes children delay their pressed state, so a touch that turns into a drag
     * does not flash a child as pressed.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        Log.d(
            "[${LogConfig.tag}][ScrollGestureFrameLayout]",
            "onInterceptTouchEvent, isDragging $dragging"
        )
        gestureDetector.onTouchEvent(ev)
        // Children get events until dragging becomes true; after that this layout intercepts them
        // and they arrive in onTouchEvent.
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        Log.d("[${LogConfig.tag}][ScrollGestureFrameLayout]", "onTouchEvent ${ev.action}")
        val consumed = gestureDetector.onTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 手势未消费时, 通知滚动结束并隐藏指示器
                if (!consumed) {
                    // With no indicator the listener is not told either. Example: startY 100f and
                    // indicator y 160f report 60f.
                    indicator?.let { indicatorView ->
                        listener?.let {
                            it.onScrollEnd(indicatorView.y - startY)
                        }
                        indicatorView.invisible()
                    }
                    // stop drag
                }
                // Cleared on every release or cancel, consumed or not, so this call returns false.
                dragging = false
            }
        }
        return dragging
    }
}
