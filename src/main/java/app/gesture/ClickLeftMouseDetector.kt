/*
 * Recognizes a single-finger tap and reports it as a ClickLeftEvent at the finger's down position.
 * onTouchEvent follows one pointer through downPointerId, downPoint and downTime. Any of these
 * clears that state, so the following up emits nothing: a second pointer going down, movement past
 * the touch slop, or a primary mouse-button press or release. The event goes to callback only when
 * the tracked pointer lifts within a span that TouchUtil.isShortDuration accepts.
 */
package app.gesture

import android.graphics.PointF
import android.view.MotionEvent
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import gesture.ClickLeftEvent
import inputs.TouchUtil

class ClickLeftMouseDetector(
    val callback: GestureHandler
) : TouchDetector() {
    /**
     * -1 means no tap is being tracked; every path that abandons or finishes a tap resets this,
     * downPoint and downTime together.
     */
    var downPointerId = -1
    var downPoint: PointF? = null
    var downTime = 0L

    override fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_DOWN -> {
                if (downPointerId < 0) {
                    downPointerId = event.getPointerId(event.actionIndex)
                    downPoint = PointF(event.getX(event.actionIndex), event.getY(event.actionIndex))
                    downTime = event.eventTime
                } else {
                    downPointerId = -1
                    downPoint = null
                    downTime = 0L
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val index = event.findPointerIndex(downPointerId)
                if (index >= 0
                    && !TouchUtil.isWithinTouchSlop(PointF(event.getX(index), event.getY(index)), downPoint!!)
                ) {
                    downPointerId = -1
                    downPoint = null
                    downTime = 0L
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                Log.d("[${Logger2.prefix}][$TAG]", "downPointerId $downPointerId")
                if (downPointerId < 0
                    || event.getPointerId(event.actionIndex) != downPointerId
                ) {
                    return
                }
                val duration = event.eventTime - downTime
                if (TouchUtil.isShortDuration(duration)) {
                    callback.onGestureEvent(ClickLeftEvent(downPoint!!.x, downPoint!!.y, downTime))
                }
                downPointerId = -1
                downPoint = null
                downTime = 0L
            }
            MotionEvent.ACTION_BUTTON_PRESS,
            MotionEvent.ACTION_BUTTON_RELEASE -> {
                if (event.actionButton == MotionEvent.BUTTON_PRIMARY) {
                    downPointerId = -1
                    downPoint = null
                    downTime = 0L
                }
            }
        }
    }

    companion object {
        private const val TAG = "ClickLeftMouseDetector"
    }
}
