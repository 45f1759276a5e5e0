/*
 * Reports a two-finger drag when both fingers move the same way. pointerPositions holds the last
 * seen position of each finger by id; each move with exactly two fingers tracked computes both
 * deltas, stores the new positions, and sends the first delta as a TwoPointerDragEvent when the
 * deltas agree in direction. A lifted finger is dropped, and ACTION_UP or ACTION_CANCEL clears
 * everything.
 */
package app.gesture

import android.graphics.PointF
import android.util.SparseArray
import android.view.MotionEvent
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import gesture.TwoPointerDragEvent
import input.gesture.ScreenGestureHandler

class TwoPointerDragDetector(
    private val callback: ScreenGestureHandler
) : TouchDetector() {

    /**
     * Moves with more or fewer than two fingers leave these untouched, so the first delta after
     * returning to two fingers covers all movement in between.
     */
    private val pointerPositions = SparseArray<PointF>()

    /**
     * Scratch list reused across moves and cleared at the start of each evaluated one.
     */
    private val deltas = mutableListOf<PointF>()

    override fun onTouchEvent(event: MotionEvent) {
        val pointerPositions = pointerPositions
        val deltas = deltas

        when (event.actionMasked) {

            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerPositions.put(
                    event.getPointerId(event.actionIndex),
                    PointF(event.getX(event.actionIndex), event.getY(event.actionIndex))
                )
            }

            MotionEvent.ACTION_MOVE -> {
                if (pointerPositions.size() == 2) {
                    deltas.clear()

                    (0 until pointerPositions.size()).forEach { index ->
                        val pointerId = pointerPositions.keyAt(index)
                        val point = pointerPositions.valueAt(index)
                        // A pointer missing from this event adds no delta, leaving fewer than two
                        // and sending nothing.
                        val pointerIndex = event.findPointerIndex(pointerId)

                        if (pointerIndex >= 0) {
                            val point2 = PointF(
                                event.getX(pointerIndex),
                                event.getY(pointerIndex)
                            )
                            deltas.add(PointF(point2.x - point.x, point2.y - point.y))
                            pointerPositions.put(pointerId, point2)
                        }
                    }


                    Log.d("[" + Logger2.tagPrefix + "][TwoPointerDragDetector]", "delta: $deltas")
                    if (deltas.size == 2) {
                        // Per-axis products are non-negative when both fingers move the same way
                        // or one is still, and a positive sum needs one shared axis; (2,1) with
                        // (3,-1) gives 6 and -1 and is rejected, while (2,0) with (3,0) gives 6
                        // and 0 and sends (2,0).
                        val v1 = deltas[0].x * deltas[1].x
                        val v2 = deltas[0].y * deltas[1].y

                        if (v1 >= 0 && v2 >= 0 && v1 + v2 > 0f) {
                            // SparseArray keeps keys sorted, so the reported delta belongs to the
                            // finger with the lower pointer id.
                            callback.onGestureEvent(
                                TwoPointerDragEvent(
                                    deltas[0].x,
                                    deltas[0].y
                                )
                            )
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                pointerPositions.clear()
                deltas.clear()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)
                // Only pointers that were recorded are removed.
                if (pointerPositions.indexOfKey(pointerId) >= 0) {
                    pointerPositions.remove(pointerId)
                }
            }
        }
    }
}
