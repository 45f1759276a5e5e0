/*
 * Keeps a LinkedHashMap from each down pointer id to its last seen position, which stays null
 * until that pointer first moves, and feeds one VelocityTracker. Movement is reported only while
 * exactly one pointer is tracked. The first non-zero step fixes startPoint and emits an opening
 * event; each later step emits start, current and delta. Every lift of a tracked pointer computes
 * velocity and may emit a FlingEvent before clearing the tracker. The lift that empties the map
 * also closes the move and clears all state, while ACTION_CANCEL clears state without emitting.
 */
package app.gesture

import android.graphics.PointF
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import app.stacktrace.Logger2
import app.util2.ContextUtil
import com.tencent.mars.xlog.Log
import kotlin.collections.LinkedHashMap
import gesture.MovePointerEvent
import gesture.FlingEvent
import kotlin.math.abs

/**
 * Turns single-pointer movement into MovePointerEvent updates, and a fast lift into a FlingEvent. When
 * the last pointer lifts after a drag, it emits a closing MovePointerEvent.
 */
class MovePointerDetector(
    val callback: GestureHandler
) : TouchDetector() {
    /**
     * Null until the first reported movement and again after the last lift or a cancel; whether it
     * is set decides if the final lift emits a closing event.
     */
    var startPoint: PointF? = null
    /**
     * Positions are stored for every tracked pointer even when several are down, so once only one
     * remains its next delta is measured from its last recorded spot.
     */
    val pointers: MutableMap<Int, PointF?> = LinkedHashMap()
    val velocityTracker = VelocityTracker.obtain()
    /**
     * The system minimum fling speed in pixels per second, the same unit requested from
     * computeCurrentVelocity(1000).
     */
    val minFlingVelocity: Int =
        ViewConfiguration.get(ContextUtil.getApplication()).scaledMinimumFlingVelocity

    override fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerId = event.getPointerId(event.actionIndex)
                Log.d("[${Logger2.prefix}][$TAG]", "down pointer $pointerId")
                // The tracker is seeded only by the first pointer's down; later downs are not
                // added.
                if (pointers.isEmpty()) {
                    velocityTracker.addMovement(event)
                }
                pointers.put(pointerId, null)
            }
            MotionEvent.ACTION_MOVE -> {
                Log.d("[${Logger2.prefix}][$TAG]", "move, pointer count: ${pointers.size}")
                for (id in pointers.keys) {
                    val index = event.findPointerIndex(id)
                    if (index >= 0) {
                        val point = PointF(event.getX(index), event.getY(index))
                        val lastPoint = pointers[id]
                        // Only a lone pointer produces events and velocity samples; with several
                        // down, this loop just refreshes their positions.
                        if (pointers.size == 1) {
                            if (lastPoint != null) {
                                val deltaX = point.x - lastPoint.x
                                val deltaY = point.y - lastPoint.y
                                if (deltaX != 0f || deltaY != 0f) {
                                    // The first non-zero step anchors the gesture at the previous
                                    // position, so the opening event has equal start and current
                                    // points and zero deltas.
                                    if (null == startPoint) {
                                        startPoint = lastPoint
                                        callback.onGestureEvent(
                                            MovePointerEvent(
                                                true,
                                                lastPoint.x,
                                                lastPoint.y,
                                                startPoint!!.x,
                                                startPoint!!.y,
                                                0f,
                                                0f
                                            )
                                        )
                                    }
                                    callback.onGestureEvent(
                                        MovePointerEvent(
                                            true,
                                            startPoint!!.x,
                                            startPoint!!.y,
                                            point.x,
                                            point.y,
                                            deltaX,
                                            deltaY
                                        )
                                    )
                                }
                            }
                            velocityTracker.addMovement(event)
                        }
                        pointers.put(id, point)
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)
                if (!pointers.containsKey(pointerId)) {
                    return
                }
                Log.d("[${Logger2.prefix}][$TAG]", "up pointer $pointerId")
                velocityTracker.addMovement(event)
                // Example: with a minimum of 50, velocities of -120 and 10 emit a fling, because
                // abs(-120) exceeds 50 on the x axis alone.
                velocityTracker.computeCurrentVelocity(1000)
                if (abs(velocityTracker.xVelocity) > minFlingVelocity.toFloat()
                    || abs(velocityTracker.yVelocity) > minFlingVelocity.toFloat()) {
                    callback.onGestureEvent(
                        FlingEvent(
                            velocityTracker.xVelocity,
                            velocityTracker.yVelocity
                        )
                    )
                }
                // Cleared after every tracked lift, so a pointer still down afterwards begins a
                // fresh velocity history.
                velocityTracker.clear()
                pointers.remove(pointerId)
                if (pointers.isEmpty()) {
                    if (null != startPoint) {
                        // The lifting pointer is still present in this event, so its final
                        // position can close the move.
                        val index = event.findPointerIndex(pointerId)
                        if (index >= 0) {
                            val lastPoint = PointF(event.getX(index), event.getY(index))
                            callback.onGestureEvent(
                                MovePointerEvent(
                                    false,
                                    startPoint!!.x,
                                    startPoint!!.y,
                                    lastPoint.x,
                                    lastPoint.y,
                                    0f,
                                    0f
                                )
                            )
                        }
                    }
                    pointers.clear()
                    startPoint = null
                    velocityTracker.clear()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                pointers.clear()
                startPoint = null
                velocityTracker.clear()
            }
        }
    }

    companion object {
        private const val TAG = "MovePointerDetector"
    }
}
