/*
 * Recognizes a long-press drag of one pointer and reports it as a sequence of DragLeftEvent
 * updates. A down records the pointer and schedules longPressTask on HandlerUtil.handler after
 * LONG_PRESS_THRESHOLD; while dragging is false, moving past the touch slop abandons the press
 * through reset. Once dragging is true, each move of the tracked pointer emits the start point,
 * current point and per-move deltas. Lifting that pointer, a cancel, or a second pointer going
 * down emits a closing event with false and zero deltas. reset returns every field to idle and
 * removes the pending task.
 */
package app.gesture

import android.graphics.PointF
import android.view.MotionEvent
import app.stacktrace.Logger2
import app.gesture.LongPressTask
import app.util2.HandlerUtil
import com.tencent.mars.xlog.Log
import gesture.DragLeftEvent
import inputs.TouchUtil
import input.gesture.ScreenGestureHandler

/**
 * 拖动（长按后移动）
 */
class DragLeftMouseDetector(
    val callback: ScreenGestureHandler
) : TouchDetector() {
    /**
     * -1 means idle; only this pointer's moves and lift are followed.
     */
    var downPointerId = -1
    var startPoint: PointF? = null
    /**
     * Advances only while dragging, so before that the slop check is measured from the down
     * position.
     */
    var lastPoint: PointF? = null
    var dragging = false
    /**
     * Posted on each tracked down and removed by reset, so a press abandoned before the threshold
     * never runs it.
     */
    val longPressTask = LongPressTask(this)

    override fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val pointerId = event.getPointerId(event.actionIndex)
                Log.d("[${Logger2.prefix}][$TAG]", "down pointer $pointerId, isDragging $dragging")
                if (downPointerId == -1) {
                    downPointerId = pointerId
                    startPoint =
                        PointF(event.getX(event.actionIndex), event.getY(event.actionIndex))
                    lastPoint = startPoint
                    HandlerUtil.handler.postDelayed(
                        longPressTask,
                        LONG_PRESS_THRESHOLD
                    )
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerId = event.getPointerId(event.actionIndex)
                // With nothing tracked, a pointer joining an existing touch becomes the tracked
                // one and starts its own long-press timer.
                if (downPointerId == -1) {
                    downPointerId = pointerId
                    lastPoint =
                        PointF(event.getX(event.actionIndex), event.getY(event.actionIndex))
                    HandlerUtil.handler.postDelayed(
                        longPressTask,
                        LONG_PRESS_THRESHOLD
                    )
                    return
                }
                // Otherwise the extra pointer ends any drag at the new pointer's position, then
                // everything resets.
                if (dragging) {
                    callback.onGestureEvent(
                        DragLeftEvent(
                            false,
                            startPoint!!.x,
                            startPoint!!.y,
                            event.getX(event.actionIndex),
                            event.getY(event.actionIndex),
                            0f,
                            0f
                        )
                    )
                }
                reset()
            }
            MotionEvent.ACTION_MOVE -> {
                val index = event.findPointerIndex(downPointerId)
                Logger2.v(TAG, "move, down pointer index $index, isDragging $dragging")
                if (index < 0 || lastPoint == null) {
                    return
                }
                val point = PointF(event.getX(index), event.getY(index))
                val deltaX = point.x - lastPoint!!.x
                val deltaY = point.y - lastPoint!!.y
                // Example: with lastPoint (100,100) and the pointer now at (110,95), the event
                // carries deltas 10 and -5 and lastPoint becomes (110,95); a move with zero delta
                // emits nothing.
                if (dragging) {
                    lastPoint = point
                    Logger2.v(TAG, "deltaX $deltaX, deltaY $deltaY")
                    if (deltaX != 0f || deltaY != 0f) {
                        callback.onGestureEvent(
                            DragLeftEvent(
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
                    // Leaving the slop before dragging starts gives up this press: reset forgets
                    // the pointer and removes the pending task.
                    if (!TouchUtil.isWithinTouchSlop(lastPoint!!, point)) {
                        reset()
                    }
                }
            }
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)
                Log.d(
                    "[${Logger2.prefix}][$TAG]",
                    "up pointer $pointerId, down pointer $downPointerId, isDragging $dragging"
                )
                if (downPointerId != pointerId) {
                    return
                }
                if (dragging) {
                    callback.onGestureEvent(
                        DragLeftEvent(
                            false,
                            startPoint!!.x,
                            startPoint!!.y,
                            event.getX(event.actionIndex),
                            event.getY(event.actionIndex),
                            0f,
                            0f
                        )
                    )
                }
                reset()
            }
            // Cancel closes any drag at the action-index pointer's position, whichever pointer was
            // tracked.
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    callback.onGestureEvent(
                        DragLeftEvent(
                            false,
                            startPoint!!.x,
                            startPoint!!.y,
                            event.getX(event.actionIndex),
                            event.getY(event.actionIndex),
                            0f,
                            0f
                        )
                    )
                }
                reset()
            }
        }
    }

    /**
     * Called on every end path and whenever the press is abandoned; removing the callback keeps a
     * stale timer from firing into a later touch.
     */
    fun reset() {
        downPointerId = -1
        startPoint = null
        lastPoint = null
        dragging = false
        HandlerUtil.handler.removeCallbacks(longPressTask)
    }

    companion object {
        private const val TAG = "DragLeftMouseDetector"
        /**
         * Milliseconds, used as the postDelayed delay.
         */
        private const val LONG_PRESS_THRESHOLD = 300L
    }
}
