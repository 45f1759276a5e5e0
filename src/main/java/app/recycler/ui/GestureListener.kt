package app.recycler.ui

import android.util.AndroidRuntimeException
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import T2.f_2
import T2.g_2
import adapters.ActiveWindowChangeAdapter
import app.core2.ScreenBridge
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.app.ui.view.ScrollGestureFrameLayout
import app.config.ConfigHolder
import events.ScrollEvent
import events.ScrollStartEvent
import app.toolbar.ScrollGestureListener
import ids.FragmentIds
import app.stacktrace.Logger2 as Logger
import ui.material.TabLayoutHelper

/**
 * type selects the target. 0 is a TouchInterceptLayout, 1 a TabLayoutHelper, and 2 a
 * ScrollGestureFrameLayout; a wrong target makes the cast throw.
 */
class GestureListener(val type: Int, val target: Any) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        when(type) {
            // Type 0 never consumes the down event.
            0 -> return false
            2 -> {
                (target as ScrollGestureFrameLayout).touchHelper?.let {
                    val handler = f_2.b()
                    // When handler.a() is false this throws instead of touching the animation.
                    // it.a(true) runs only if it.f is set.
                    if (handler.a()) {
                        if (it.f) it.a(true)
                    }else{
                        throw AndroidRuntimeException("Animations may only be canceled from the same thread as the animation handler")
                    }
                }
                // Down is never consumed in type 2, even after a cancel.
                return false
            }
            else -> return super.onDown(e)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        when(type) {
            2 -> {
                ActiveWindowChangeAdapter.logParts("[", Logger.prefix, "][ScrollGestureFrameLayout]", "onFling $e2, $velocityY" );
                val layout: ScrollGestureFrameLayout = target as ScrollGestureFrameLayout
                val view: View? = layout.indicator
                // A fling starts only with an indicator, |velocityY| above pressTimeout, and the
                // indicator's y above the layout's height.
                if (view != null && Math.abs(velocityY) > layout.pressTimeout.toFloat() && view.y < layout.height.toFloat()) {
                    layout.touchHelper =
                        g_2(view)
                    val fling = layout.touchHelper
                    fling!!.g = layout.height.toFloat()
                    val animation: f_2 = layout.touchHelper!!
                    val endListener: ScrollGestureListener = ScrollGestureListener(layout, view)
                    val endListeners = animation.k
                    // The end listener is added only if it is not already there, so the list holds
                    // no duplicates.
                    if (!endListeners.contains(endListener)) {
                        endListeners.add(endListener)
                    }
                    val flingAnimation: f_2 = layout.touchHelper!!
                    flingAnimation.d()
                    // true reports the fling as consumed.
                    return true
                }
                return false
            }
            else -> return super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        when (type) {
            0 -> {
                val owner = target
                var abs = Math.abs(distanceY)
                val layout = owner as TouchInterceptLayout
                // Interception starts once |distanceY| exceeds touchSlop. Once set, this code
                // never clears it.
                if (abs > layout.touchSlop && !layout.intercepting) {
                    layout.intercepting = true
                    // For example, y 300 gives 150. Negative y is clamped to 0.
                    val y = 0.5f * e2.y
                    layout.touchStartY = Math.max(y, 0.0f)
                    var scrollListener = layout.scrollListener
                } else {
                    var scrollListener2 = layout.scrollListener
                }

                // The scroll is consumed only while intercepting.
                return layout.intercepting
            }
            2 -> {
                val layout: ScrollGestureFrameLayout = target as ScrollGestureFrameLayout
                var touchSlop: Int = layout.touchSlop.toInt()
                Logger.info("ScrollGestureFrameLayout", "onScroll ${e2.action}, $distanceY, $touchSlop")
                val view: View? = layout.indicator
                if (view != null) {
                    // Small moves, or any move during a drag, shift the indicator by -distanceY,
                    // which follows the finger. toInt() truncates, so 2.7 becomes 2.
                    if (Math.abs(distanceY) <= touchSlop ||  layout.dragging) {
                        if(layout.listener != null) {
                            Logger.debug("scroll $distanceY")
                            ConfigHolder.DEFAULT_CONFIG.post(ScrollEvent(distanceY))
                        }
                        view.offsetTopAndBottom(-distanceY.toInt())
                    } else {
                        // The first move beyond the slop starts a drag and centers the indicator
                        // on the finger. For example, y 200 with height 40 gives 180, clamped at
                        // 0.
                        layout.dragging = true
                        var top = e2.y - view.height / 2
                        view.y = Math.max(top, 0.0f)
                        layout.startY = view.y
                        if (layout.listener != null) {
                                run {
                                    val bridge = layout.listener as ScreenBridge
                                    ConfigHolder.DEFAULT_CONFIG.post(ScrollStartEvent())
                                    val fragment = bridge.delegate as ScreenToolbarFragment
                                    // The pending hide is cancelled, so the toolbar stays while
                                    // dragging.
                                    fragment.getBinding12().root.removeCallbacks(fragment.hideToolbarRunnable)
                                }
                        }
                        FragmentIds.onDragStart(view)
                    }
                }
                // This stays false until a drag has started.
                return layout.dragging
            }
            else -> return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when(type) {
            1 -> {
                var x :Float = e.x
                var y: Float = e.y
                (target as TabLayoutHelper).javaClass
                // A double tap is always consumed for type 1.
                return true
            }
            else -> return super.onDoubleTap(e)
        }
    }
}
