/*
 * Follows one primary pointer and reports its movement as MoveTouchEvent updates, while pointerIds
 * holds every pointer currently down. A move starts only after the primary, as the sole pointer
 * down, travels touchSlop from its reference point. It then emits an opening event and one event
 * per position change. endMove emits a closing event when the primary lifts, a cancel arrives, or
 * another pointer goes down. When lifts leave exactly one pointer, that pointer becomes primary
 * with a fresh reference point.
 */
package app.gesture

import android.graphics.PointF
import android.view.MotionEvent
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import gesture.MoveTouchEvent
import inputs.TouchUtil
import input.gesture.ScreenGestureHandler
import kotlin.math.sqrt

/**
 * 主触点移动
 */
class MoveTouchDetector(
    val callback: ScreenGestureHandler
) : TouchDetector() {
    /** 主触点 */
    var primaryPointerId = -1
    /** 触点集 */
    val pointerIds = mutableSetOf<Int>()
    /**
     * Origin carried by every event of the current move; reset whenever a new primary is chosen.
     */
    var startPoint: PointF? = null
    /**
     * Stays at the reference point until moving begins and then follows each reported position;
     * with several pointers down, it follows the primary without emitting.
     */
    var lastPoint: PointF? = null
    var moving = false
    var touchSlop = TouchUtil.touchSlop

    override fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerId = event.getPointerId(event.actionIndex)
                Log.d("[${Logger2.prefix}][$TAG]", "down pointer $pointerId")
                pointerIds.add(pointerId)
                if (primaryPointerId == -1) {
                    primaryPointerId = pointerId
                    startPoint = PointF(event.getX(event.actionIndex), event.getY(event.actionIndex))
                    lastPoint = PointF(startPoint!!.x, startPoint!!.y)
                } else {
                    // A second pointer ends any move in progress at the primary's current
                    // position; moving stays false, so no move begins while several pointers are
                    // down.
                    val index = event.findPointerIndex(primaryPointerId)
                    if (index >= 0) {
                        val point = PointF(event.getX(index), event.getY(index))
                        endMove(point)
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val index = event.findPointerIndex(primaryPointerId)
                Log.d(
                    "[${Logger2.prefix}][$TAG]",
                    "move pointer, down pointer index $index, down pointer count ${pointerIds.size}"
                )
                if (index < 0) {
                    return
                }
                if (pointerIds.size == 1) {
                    val point = PointF(event.getX(index), event.getY(index))
                    val deltaX = point.x - lastPoint!!.x
                    val deltaY = point.y - lastPoint!!.y
                    if (moving) {
                        lastPoint = point
                        if (deltaX != 0f || deltaY != 0f) {
                            callback.onGestureEvent(
                                MoveTouchEvent(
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
                    } else {
                        // Example: with lastPoint (0,0), a touchSlop of 8 and the pointer at
                        // (6,8), the distance is 10, so moving starts and the opening event
                        // reports (0,0). lastPoint is not advanced, so a next move to (7,8)
                        // reports deltas 7 and 8.
                        val distance = sqrt(deltaY * deltaY + deltaX * deltaX)
                        if (distance >= touchSlop) {
                            moving = true
                            callback.onGestureEvent(
                                MoveTouchEvent(
                                    true,
                                    startPoint!!.x,
                                    startPoint!!.y,
                                    lastPoint!!.x,
                                    lastPoint!!.y,
                                    0f,
                                    0f
                                )
                            )
                        }
                    }
                } else {
                    lastPoint = PointF(event.getX(index), event.getY(index))
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)

                if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    Log.d("[${Logger2.prefix}][$TAG]", "action_pointer_up pointer $pointerId")
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    Log.d("[${Logger2.prefix}][$TAG]", "action_up pointer $pointerId")
                }

                pointerIds.remove(pointerId)
                // A lift that leaves exactly one pointer hands primary to it and restarts the
                // start and last points at its position in this event.
                if (pointerIds.size == 1) {
                    primaryPointerId = pointerIds.first()
                    val index = event.findPointerIndex(primaryPointerId)
                    if (index >=0 ) {
                        startPoint = PointF(event.getX(index), event.getY(index))
                        lastPoint = PointF(startPoint!!.x, startPoint!!.y)
                    }
                } else if (primaryPointerId == pointerId) {
                    val point = PointF(event.getX(event.actionIndex), event.getY(event.actionIndex))
                    endMove(point)
                    primaryPointerId = -1
                    lastPoint = null
                    startPoint = null
                    moving = false
                    // Only the final up empties pointerIds; a pointer-up keeps the remaining ids.
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        pointerIds.clear()
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // State is cleared only if the primary appears in the cancel event.
                val index = event.findPointerIndex(primaryPointerId)
                if (index >= 0) {
                    val point = PointF(event.getX(index), event.getY(index))
                    endMove(point)
                    primaryPointerId = -1
                    lastPoint = null
                    startPoint = null
                    moving = false
                    pointerIds.clear()
                }
            }
        }
    }

    /**
     * Emits the closing event only while moving and clears moving; callers pass the position at
     * which to end.
     */
    fun endMove(point: PointF) {
        if (moving) {
            moving = false
            callback.onGestureEvent(
                MoveTouchEvent(
                    false,
                    startPoint!!.x,
                    startPoint!!.y,
                    point.x,
                    point.y,
                    0f,
                    0f
                )
            )
        }
    }

    companion object {
        private const val TAG = "MoveTouchDetector"
    }
}
