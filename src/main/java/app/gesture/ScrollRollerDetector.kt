/*
 * Sorts a two-finger touch into scroll or scale from how far and in what directions the fingers
 * have moved since touching down, and while scrolling turns further movement into PinchEvent
 * deltas. startPoints holds each finger's touch-down position, lastPoints the previous sample used
 * for deltas, and state the classification; ACTION_MOVE reads state to choose between classifying
 * and reporting. Entering scroll sends ScrollEvent(true), and ScrollEvent(false) follows once
 * every finger lifts or the stream is cancelled. A single finger moving beyond the slop before any
 * classification abandons the gesture until all fingers lift.
 */
package app.gesture

import android.graphics.PointF
import android.util.SparseArray
import android.view.MotionEvent
import android.view.VelocityTracker
import app.stacktrace.Logger2
import app.ui3.angleBetween
import app.util2.ContextUtil
import com.tencent.mars.xlog.Log
import gesture.PinchEvent
import gesture.ScrollEvent
import inputs.TouchUtil
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import app.util2.dpToPx

class ScrollRollerDetector(
    private val callback: GestureHandler
) : TouchDetector() {

    /**
     * Obtained when the one-finger scroll path starts and recycled before it is replaced.
     */
    private var velocityTracker: VelocityTracker? = null

    /**
     * True while the one-finger scroll path owns a live velocity tracker; clearing it makes the
     * next one-finger move obtain a fresh tracker.
     */
    private var tracking = false
    /**
     * Wall-clock time of the first two-finger move in this gesture; 0 means the 50 ms and 500 ms
     * windows have not started.
     */
    private var scrollStartTime = 0L

    /**
     * Set once from NONE by the two-finger classification; SCROLL switches ACTION_MOVE to delta
     * reporting.
     */
    private var state: GestureState = GestureState.NONE


    /**
     * Touch-down position per pointer id; its size tells how many fingers the gesture is tracking.
     */
    private val startPoints = SparseArray<PointF>()
    /**
     * Previous reported position per pointer id, used for deltas while scrolling.
     */
    private val lastPoints = SparseArray<PointF>()


    /**
     * A finger's index can change between events, so its id is mapped to the current index;
     * returns null when the pointer is absent from this event.
     */
    private fun pointerPosition(event: MotionEvent, pointerId: Int): PointF? {
        val pointerIndex = event.findPointerIndex(pointerId)
        if (pointerIndex != -1) {
            return PointF(
                event.getX(pointerIndex),
                event.getY(pointerIndex)
            );
        }
        return null
    }

    override fun onTouchEvent(event: MotionEvent) {
        val startPoints = startPoints
        when (event.actionMasked) {
            // Only the first finger seeds the map; later fingers are added only while it is
            // non-empty.
            MotionEvent.ACTION_DOWN -> {
                startPoints.put(
                    event.getPointerId(event.actionIndex),
                    PointF(event.x, event.y)
                )
            }

            MotionEvent.ACTION_MOVE -> {
                if (state == GestureState.SCROLL) {
                    // While scrolling with two fingers tracked, each sample reports the movement
                    // of the finger that moved farther.
                    if (startPoints.size() >= 2) {
                        // Cleared so that if the gesture drops to one finger, a new velocity
                        // tracker is obtained.
                        tracking = false
                        Log.d(
                            "[" + Logger2.tagPrefix + "][ScrollRollerDetector]",
                            "tow fingers rolling"
                        )
                        val lastPoints = lastPoints

                        if (event.pointerCount >= 2) {
                            val pointerId1 = event.getPointerId(0)
                            val pointerId2 = event.getPointerId(1)


                            val point1 = pointerPosition(event, pointerId1) ?: return
                            val point2 = pointerPosition(event, pointerId2) ?: return

                            val start1 = startPoints[pointerId1] ?: return
                            val start2 = startPoints[pointerId2] ?: return

                            // Delta from the previous sample when there is one, else from
                            // touch-down, so the first rolling sample covers all movement since
                            // the fingers landed.
                            val movement1 = if (lastPoints.indexOfKey(pointerId1) >= 0) {
                                point1.x.minus(
                                    lastPoints[pointerId1].x
                                ) to point1.y - lastPoints[pointerId1].y
                            } else {
                                point1.x - start1.x to point1.y - start1.y
                            }

                            val movement2 = if (lastPoints.indexOfKey(pointerId2) >= 0) {
                                point2.x - lastPoints[pointerId2].x to point2.y - lastPoints[pointerId2].y
                            } else {
                                point2.x - start2.x to point2.y - start2.y
                            }


                            // The longer movement wins; movements (3,4) of length 5 and (1,1) of
                            // length about 1.41 give PinchEvent(3,4). On a tie the second finger's
                            // movement is used.
                            val (dx, dy) = if (hypot(movement1.first.toDouble(), movement1.second.toDouble())
                                > hypot(
                                    movement2.first.toDouble(),
                                    movement2.second.toDouble()
                                )
                            ) movement1 else movement2

                            callback.onGestureEvent(
                                PinchEvent(
                                    dx,
                                    dy
                                )
                            )

                            // These samples become the baseline for the next deltas, and also seed
                            // the one-finger path if a finger lifts.
                            lastPoints.put(pointerId1, point1)
                            lastPoints.put(pointerId2, point2)
                        }

                    } else {
                        Log.d(
                            "[" + Logger2.tagPrefix + "][ScrollRollerDetector]",
                            "one finger rolling"
                        )

                        if (!tracking) {
                            tracking = true

                            velocityTracker?.recycle()
                            velocityTracker = VelocityTracker.obtain()
                        }

                        val velocityTracker = velocityTracker ?: return
                        velocityTracker.addMovement(event)
                        // A unit of 1000 gives velocities in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000)

                        // For ACTION_MOVE the action index is 0, so this follows the first pointer
                        // in the event.
                        val pointerId = event.getPointerId(event.actionIndex)
                        val point = pointerPosition(event, pointerId) ?: return
                        // Returns without reporting or recording when this pointer has no previous
                        // sample; only the two-finger branch above fills lastPoints.
                        val last = lastPoints[pointerId] ?: return
                        // A delta is sent only when movement reaches 50 px/s on either axis; the
                        // sample is still stored below, so slow movement is dropped rather than
                        // accumulated.
                        if (abs(velocityTracker.xVelocity) >= 50 || abs(velocityTracker.yVelocity) >= 50) {
                            val dx = point.x - last.x
                            val dy = point.y - last.y
                            callback.onGestureEvent(
                                PinchEvent(
                                    dx,
                                    dy
                                )
                            )
                        }
                        lastPoints.put(pointerId, point)

                    }
                } else {
                    // Before any scroll, a single finger that leaves the slop resets the gesture;
                    // with startPoints emptied, a later second finger is not recorded.
                    if (startPoints.size() == 1) {
                        val startPoint = startPoints.valueAt(0)
                        val onTouch =
                            if (isTouchpad) {
                                // Both axes must stay within a fixed 20px slop
                                val point1 = startPoint!!
                                val point2 = PointF(event.x, event.y)
                                // Start (100,100) and now (115,121) give max(15,21) = 21, above
                                // 20, so the gesture resets.
                                max(abs(point2.x - point1.x), abs(point2.y - point1.y)) <= 20f
                            } else TouchUtil.isWithinTouchSlop(
                                startPoint!!,
                                PointF(
                                    event.x,
                                    event.y
                                )
                            )
                        if (!onTouch) {
                            resetGesture()
                        }
                    } else if (startPoints.size() == 2) {
                        // Classification runs only with exactly two fingers tracked.
                        val currentTime = System.currentTimeMillis()
                        // The first two-finger move starts the clock for both waiting windows
                        // below.
                        if (scrollStartTime == 0L) {
                            scrollStartTime = currentTime
                        }
                        if (event.pointerCount >= 2) {
                            val pointerId1 = event.getPointerId(0)
                            val pointerId2 = event.getPointerId(1)
                            val point1 = pointerPosition(event, pointerId1) ?: return
                            val point2 = pointerPosition(event, pointerId2) ?: return
                            val start1 = startPoints[pointerId1] ?: return
                            val start2 = startPoints[pointerId2] ?: return
                            val movement1X = point1.x - start1.x
                            val movement1Y = point1.y - start1.y
                            val movement2X = point2.x - start2.x
                            val movement2Y = point2.y - start2.y
                            val movement1 = hypot(movement1X, movement1Y)
                            val movement2 = hypot(movement2X, movement2Y)

                            Logger2.debug(
                                "ScrollRollerDetector",
                                "movement1 = $movement1, movement2 = $movement2"
                            )

                            // Within the first 50 ms, samples where both fingers are still under
                            // touchSlop are skipped so jitter cannot decide the state.
                            if ((movement1 < TouchUtil.touchSlop && movement2 < TouchUtil.touchSlop) && (currentTime - scrollStartTime < 50)) {
                                Logger2.debug(
                                    "ScrollRollerDetector",
                                    "abandon small move events < 50ms"
                                )
                                return
                            }

                            val appScreenSize = ContextUtil.getAppScreenSize()
                            // Within the first 500 ms, if one finger has moved under 1 dp while
                            // the other has moved less than a fifth of the app screen height,
                            // wait; on a 2000 px tall screen that limit is 400 px.
                            if (((movement1 < dpToPx(1) && movement2 < appScreenSize.y / 5f)
                                        || (movement2 < dpToPx(1) && movement1 < appScreenSize.y / 5f)
                                        ) && currentTime - scrollStartTime < 500
                            ) {
                                Logger2.debug(
                                    "ScrollRollerDetector",
                                    "abandon small movement events < 500ms"
                                )

                                return
                            }

                            // Both fingers moving at least 1 dp are judged by angle; one finger
                            // still (under 1 dp) with the other past 8 dp means scale; anything in
                            // between stays NONE and is judged again on the next move.
                            var newState: GestureState = GestureState.NONE
                            if (movement1 >= dpToPx(1) && movement2 >= dpToPx(1)) {
                                val angle = angleBetween(start1, point1, start2, point2)

                                // An angleBetween result above 60 gives SCALE, anything else
                                // SCROLL.
                                newState = if (angle > 60) {
                                    GestureState.SCALE
                                } else {
                                    GestureState.SCROLL
                                }
                                Logger2.debug(
                                    "ScrollRollerDetector",
                                    "tow fingers move, angle = $angle"
                                )
                            } else if ((movement1 < dpToPx(1) && movement2 >= dpToPx(8))
                                || (movement1 >= dpToPx(8) && movement2 < dpToPx(1))
                            ) {
                                newState = GestureState.SCALE
                                Logger2.debug("ScrollRollerDetector", "only one finger move")
                            } else {
                                Logger2.debug("ScrollRollerDetector", "no finger move")
                            }


                            // The state is fixed by the first decisive sample and ignored
                            // afterwards until reset; only SCROLL notifies the handler.
                            if (state == GestureState.NONE) {
                                if (newState == GestureState.SCALE) {
                                    state = newState
                                    Logger2.debug("ScrollRollerDetector", "scale")
                                } else if (newState == GestureState.SCROLL) {
                                    state = newState
                                    Logger2.debug("ScrollRollerDetector", "scroll")
                                    callback.onGestureEvent(
                                        ScrollEvent(
                                            true
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                // The lifted finger is dropped from both maps; on ACTION_UP everything is cleared
                // as well.
                val actionPointerId = event.getPointerId(event.actionIndex)
                startPoints.remove(actionPointerId)
                lastPoints.remove(actionPointerId)
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    startPoints.clear()
                    tracking = false
                }
                // When fingers remain, state is kept, so a scroll continues on the one-finger path
                // after one finger lifts.
                if (this.startPoints.size() == 0) {
                    // ScrollEvent(false) is sent before resetGesture because resetGesture sets
                    // state to NONE without notifying.
                    if (state == GestureState.SCROLL) {
                        state = GestureState.NONE
                        callback.onGestureEvent(ScrollEvent(false))
                    }
                    resetGesture()
                }
                // Any later two-finger phase restarts both waiting windows.
                scrollStartTime = 0
            }

            // Cancel ends an open scroll and clears everything, as the last finger up does.
            MotionEvent.ACTION_CANCEL -> {
                if (state == GestureState.SCROLL) {
                    state = GestureState.NONE
                    callback.onGestureEvent(ScrollEvent(false))
                }
                tracking = false
                resetGesture()
                scrollStartTime = 0
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // A finger added after resetGesture emptied the map is ignored, so an abandoned
                // gesture stays abandoned until all fingers lift.
                if (this.startPoints.size() != 0) {
                    this.startPoints.put(
                        event.getPointerId(event.actionIndex),
                        PointF(event.getX(event.actionIndex), event.getY(event.actionIndex))
                    );
                }
            }
        }
    }

    /**
     * Clears state and both maps but not tracking, scrollStartTime or the velocity tracker, and
     * sends no ScrollEvent; callers handle those.
     */
    private fun resetGesture() {
        Log.d(
            "[" + Logger2.tagPrefix + "][" + "ScrollRollerDetector" + "]",
            "reset gesture"
        )
        state =
            GestureState.NONE
        startPoints.clear()
        lastPoints.clear()
    }
}
