/*
 * Serves three gesture targets, with type choosing the target: 0 decides when a
 * TouchInterceptLayout starts intercepting, 1 swallows double taps on a TabLayoutHelper, and 2
 * drags and flings the indicator of a ScrollGestureFrameLayout. For type 2, onDown cancels a fling
 * still held in touchHelper, onScroll nudges the indicator or starts a drag, and onFling stores
 * and starts a new fling on the indicator's Y. Other pairings of type and callback use the
 * SimpleOnGestureListener defaults.
 */
package app.recycler.ui

import android.util.AndroidRuntimeException
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation as f_2
import app.core2.ScreenBridge
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.app.ui.view.ScrollGestureFrameLayout
import app.config.ConfigHolder
import scroll.ScrollEvent
import scroll.ScrollStartEvent
import app.toolbar.ScrollGestureListener
import app.ui3.visible
import app.stacktrace.Logger2 as Logger
import ui.material.TabLayoutHelper

class GestureListener(val type: Int, val target: Any) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        when(type) {
            0 -> return false
            2 -> {
                (target as ScrollGestureFrameLayout).touchHelper?.let {
                    // cancel() itself throws AndroidRuntimeException off the animation thread.
                    if (it.isRunning) it.cancel()
                }
                return false
            }
            else -> return super.onDown(e)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        when(type) {
            2 -> {
                Logger.debugParts("[", Logger.prefix, "][ScrollGestureFrameLayout]", "onFling $e2, $velocityY" );
                val layout: ScrollGestureFrameLayout = target as ScrollGestureFrameLayout
                val view: View? = layout.indicator
                // A fling starts only when an indicator is present, the vertical speed is above
                // pressTimeout, and the indicator's top is still above the layout's bottom edge.
                if (view != null && Math.abs(velocityY) > layout.pressTimeout.toFloat() && view.y < layout.height.toFloat()) {
                    layout.touchHelper =
                        f_2(view, DynamicAnimation.Y).setStartVelocity(velocityY)
                    val fling = layout.touchHelper
                    // The fling's Y cannot pass the layout height, so the indicator stops at the
                    // bottom edge.
                    fling!!.setMaxValue(layout.height.toFloat())
                    val animation: f_2 = layout.touchHelper!!
                    val endListener: ScrollGestureListener = ScrollGestureListener(layout, view)
                    // The end listener is attached before start, so it runs whether the fling ends
                    // on its own or onDown cancels it.
                    animation.addEndListener(endListener)
                    val flingAnimation: f_2 = layout.touchHelper!!
                    flingAnimation.start()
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
                // Interception latches: once one scroll step exceeds touchSlop it stays on, and
                // later steps leave it unchanged.
                if (abs > layout.touchSlop && !layout.intercepting) {
                    layout.intercepting = true
                    // Half the current y, floored at 0, so a y of 300 gives 150.
                    val y = 0.5f * e2.y
                    layout.touchStartY = Math.max(y, 0.0f)
                    var scrollListener = layout.scrollListener
                } else {
                    var scrollListener2 = layout.scrollListener
                }

                return layout.intercepting
            }
            2 -> {
                val layout: ScrollGestureFrameLayout = target as ScrollGestureFrameLayout
                var touchSlop: Int = layout.touchSlop
                Logger.info("ScrollGestureFrameLayout", "onScroll ${e2.action}, $distanceY, $touchSlop")
                val view: View? = layout.indicator
                if (view != null) {
                    // Steps within the slop, or any step once a drag is under way, move the
                    // indicator by the scroll distance. distanceY is the previous position minus
                    // the current one, so negating it follows the finger, and toInt truncates, so
                    // 3.7 moves the view 3px.
                    if (Math.abs(distanceY) <= touchSlop ||  layout.dragging) {
                        if(layout.listener != null) {
                            Logger.debug("scroll $distanceY")
                            ConfigHolder.DEFAULT_CONFIG.post(ScrollEvent(distanceY))
                        }
                        view.offsetTopAndBottom(-distanceY.toInt())
                    } else {
                        layout.dragging = true
                        // Centers the indicator on the finger: a y of 500 and a height of 80 give
                        // a top of 460, floored at 0.
                        var top = e2.y - view.height / 2
                        view.y = Math.max(top, 0.0f)
                        layout.startY = view.y
                        if (layout.listener != null) {
                                run {
                                    // listener must be a ScreenBridge whose delegate is a
                                    // ScreenToolbarFragment. Removing hideToolbarRunnable from
                                    // that fragment's view stops a queued toolbar hide from
                                    // running during the drag.
                                    val bridge = layout.listener as ScreenBridge
                                    ConfigHolder.DEFAULT_CONFIG.post(ScrollStartEvent())
                                    val fragment = bridge.delegate as ScreenToolbarFragment
                                    fragment.requireView().removeCallbacks(fragment.hideToolbarRunnable)
                                }
                        }
                        view.visible()
                    }
                }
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
                return true
            }
            else -> return super.onDoubleTap(e)
        }
    }
}
