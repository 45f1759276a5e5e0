/*
 * Tells a two-finger pinch from a two-finger scroll and reports scaling to a GestureHandler. Each
 * pointer's down position is stored. On every move, the first two pointers' distances from those
 * positions, the elapsed time and the angle between their paths pick SCALE or SCROLL. After SCALE
 * is chosen, moves go to the platform ScaleGestureDetector, whose onScale sends factor and focus,
 * and RollingEvent(true) and RollingEvent(false) bracket each scaling run. The start points,
 * state, scalePending and gestureStartTime persist between events until resetGesture clears them.
 */
package app.gesture

import android.graphics.PointF
import android.util.SparseArray
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ScaleGestureDetector.OnScaleGestureListener
import gesture.RollingEvent
import gesture.TwoPointerScaleEvent
import app.stacktrace.Logger2
import inputs.TouchUtil
import app.ui3.angleBetween
import app.util2.ContextUtil
import com.tencent.mars.xlog.Log
import kotlin.math.hypot
import app.util2.dpToPx

private const val TAG = "TwoPointerScaleDetector"

internal class TwoPointerScaleDetector(val callback: GestureHandler) : TouchDetector(), OnScaleGestureListener {

    private val scaleDetector: ScaleGestureDetector = ScaleGestureDetector(ContextUtil.getApplication(), this)

    /**
     * Set when a scale run ends because one finger lifts while another stays down, so the next
     * two-finger move resumes scaling without reclassifying.
     */
    private var scalePending = false
    private val pointerStartPoints = SparseArray<PointF>() // start touch point
    private val pointerTrackPoints = SparseArray<PointF>() // current touch point
    /**
     * Time in milliseconds of the first analysed move of the current gesture; zero means not
     * started, and every up and cancel sets it back to zero.
     */
    private var gestureStartTime: Long = 0
    private var state = GestureState.NONE

    override fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pointerStartPoints.put(event.getPointerId(event.actionIndex), PointF(event.x, event.y))
                scaleDetector.onTouchEvent(event)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A pointer that goes down while no start point is recorded, as after a cancel, is
                // not tracked, so that touch sequence never reaches two tracked pointers.
                if (pointerStartPoints.size() != 0) { // filter error event data
                    pointerStartPoints.put(event.getPointerId(event.actionIndex),
                            PointF(event.getX(event.actionIndex), event.getY(event.actionIndex)))

                }
                scaleDetector.onTouchEvent(event)
            }
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                //缩放手势处理,发送的事件处理逻辑见onScale()方法
                scaleDetector.onTouchEvent(event)

                val pointId = event.getPointerId(event.actionIndex)
                pointerStartPoints.remove(pointId)
                pointerTrackPoints.remove(pointId)

                var handled = false
                // Lifting any finger ends a scale run, even when two others remain, and the
                // handler is told with RollingEvent(false).
                if (state == GestureState.SCALE) {
                    state = GestureState.NONE
                    callback.onGestureEvent(RollingEvent(false))
                    handled = true
                }

                if (event.actionMasked == MotionEvent.ACTION_UP) { // all pointer up
                    pointerStartPoints.clear()
                }

                // handle gesture break
                scalePending = handled && pointerStartPoints.size() != 0

                // With no tracked pointers left the state returns to NONE, including a SCROLL
                // state, which lifting a single finger does not end.
                if (pointerStartPoints.size() == 0) {
                    resetGesture()
                }

                gestureStartTime = 0
            }
            MotionEvent.ACTION_MOVE -> {
                //缩放处理
                if (state == GestureState.SCALE) {
                    // While scaling, moves skip classification and only feed the detector, so
                    // state stays SCALE until a pointer lifts or the gesture is cancelled.
                    scaleDetector.onTouchEvent(event)
                    return
                }

                // handle gesture break
                if (state == GestureState.NONE && pointerStartPoints.size() == 2 && scalePending) { // some finger temperately lifted in scaleGesture
                    Log.d("[${Logger2.prefix}][$TAG]", "pause scale resume")
                    state = GestureState.SCALE
                    callback.onGestureEvent(RollingEvent(true))
                    scaleDetector.onTouchEvent(event)
                    scalePending = false
                    return
                }

                // only exactly two tracked pointers are analysed
                if (pointerStartPoints.size() != 2) {
                    return
                }

                //手势正在移动,可能是放大缩小手势，可能是多根手指移动
                //此时需要对这些事件做判断，这里共分成以下4类处理
                //1. 两根手指均没有移动
                //2. 一根手指在移动
                //3. 两根手指在移动，但方向夹角大于某个最大值，可能是放大缩小手势
                //4. 两根手指在移动，但方向夹角小于某个值
                val now = System.currentTimeMillis()
                if (gestureStartTime == 0L) {
                    gestureStartTime = now
                }
                if (event.pointerCount < 2) {
                    return
                }

                // Only the event's first two pointers are compared; if either has no recorded
                // start point, the move is ignored.
                val pointerId1 = event.getPointerId(0)
                val pointerId2 = event.getPointerId(1)
                val pointerIndex1 = event.findPointerIndex(pointerId1)
                val pointerIndex2 = event.findPointerIndex(pointerId2)
                val current1 = if (pointerIndex1 != -1) { // filter error event data
                    PointF(event.getX(pointerIndex1), event.getY(pointerIndex1))
                } else {
                    null
                }
                val current2 = if (pointerIndex2 != -1) {
                    PointF(event.getX(pointerIndex2), event.getY(pointerIndex2))
                } else {
                    null
                }
                val first1 = pointerStartPoints.get(pointerId1)
                val first2 = pointerStartPoints.get(pointerId2)

                if (current1 == null || current2 == null || first1 == null || first2 == null) {
                    return
                }

                // Distances are measured from the start points, so they accumulate over the whole
                // gesture rather than per event.
                val deltaX1 = current1.x - first1.x
                val deltaY1 = current1.y - first1.y
                val deltaX2 = current2.x - first2.x
                val deltaY2 = current2.y - first2.y
                val movement1 = hypot(deltaX1, deltaY1) // finger1 move distance
                val movement2 = hypot(deltaX2, deltaY2) // finger2 move distance

                Logger2.log(TAG, "movement1 = $movement1, movement2 = $movement2")

                // filter small move events
                val touchSlop = TouchUtil.touchSlop
                // Example: both fingers moved less than the touch slop and only 30 ms have passed
                // since the first analysed move, so the event is dropped.
                if (movement1 < touchSlop && movement2 < touchSlop && now - gestureStartTime < 50) {
                    Logger2.log(TAG, "abandon small move events < 50ms")
                    return
                }

                var gestureState = GestureState.NONE
                // A fifth of the screen height, e.g. 400 px on a 2000 px tall screen.
                val share = ContextUtil.getAppScreenSize().y / 5.0f
                // One finger held under 1 dp while the other moved less than that fifth waits for
                // 500 ms, e.g. 300 px of movement at 200 ms on that screen returns here.
                if (movement1 < dpToPx(1) && movement2 < share ||
                        movement2 < dpToPx(1) && movement1 < share) {
                    if (now - gestureStartTime < 500L) {
                        Logger2.log(TAG, "abandon small movement events < 500ms")
                        return
                    }
                }

                when {
                    // When both fingers moved, an angle from angleBetween above 60 gives SCALE;
                    // otherwise the fingers count as moving together and give SCROLL.
                    movement1 >= dpToPx(1) && movement2 >= dpToPx(1) ->  {
                        val angle = angleBetween(first1, current1, first2, current2)
                        gestureState = if (angle > 60.0) {
                            GestureState.SCALE
                        } else {
                            GestureState.SCROLL
                        }
                        Logger2.log(TAG, "tow fingers move, angle = $angle")
                    }
                    // One finger still and the other moved at least 8 dp counts as a pinch around
                    // the still finger; a move between 1 and 8 dp changes nothing.
                    movement1 < dpToPx(1) && movement2 >= dpToPx(8) ||
                            movement1 >= dpToPx(8) && movement2 < dpToPx(1) -> {
                        gestureState = GestureState.SCALE
                        Logger2.log(TAG, "only one finger move")
                    }
                    else -> {
                        Logger2.log(TAG, "no finger move")
                    }
                }
                // Classification only acts from NONE; once SCROLL is set, later moves are still
                // measured but cannot switch to SCALE.
                if (state == GestureState.NONE) {
                    if (gestureState == GestureState.SCALE) {
                        Logger2.log(TAG, "scale")
                        state = GestureState.SCALE
                        callback.onGestureEvent(RollingEvent(true))
                        scaleDetector.onTouchEvent(event)
                        scalePending = false
                        return
                    }

                    if (gestureState == GestureState.SCROLL) {
                        Logger2.log(TAG, "scroll")
                        state = GestureState.SCROLL
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                scaleDetector.onTouchEvent(event)
                if (state == GestureState.SCALE) {
                    state = GestureState.NONE
                    callback.onGestureEvent(RollingEvent(false))
                }
                resetGesture()
                gestureStartTime = 0
            }
        }
    }

    private fun resetGesture() {
        Log.d("[${Logger2.prefix}][$TAG]", "reset gesture")
        scalePending = false
        state = GestureState.NONE
        pointerStartPoints.clear()
        pointerTrackPoints.clear()
    }

    /**
     * scaleFactor is relative to the previous handled event, so the handler receives incremental
     * factors; returning true marks each one handled so the next is measured from here.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val factor = detector.scaleFactor // 缩放比例
        val focus = PointF(detector.focusX, detector.focusY) //缩放焦点
        callback.onGestureEvent(TwoPointerScaleEvent(factor, focus))
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        Log.d("[${Logger2.prefix}][$TAG]", "scale begin")
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        Log.d("[${Logger2.prefix}][$TAG]", "scale end")
    }
}
