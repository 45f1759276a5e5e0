/*
 * Recognizes a two-finger tap and reports it as a ClickRightEvent at the first finger's down
 * position. ACTION_DOWN keeps a copy of the event, and any later pointer down sets
 * secondPointerDown. The final ACTION_UP emits only if both hold and TouchUtil.isShortDuration
 * accepts the time since the first down. Moving the index-0 pointer past the touch slop, or a
 * secondary mouse-button press or release, drops the copy and the flag.
 */
package app.gesture

import android.graphics.PointF
import android.view.MotionEvent
import gesture.ClickRightEvent
import inputs.TouchUtil

class ClickRightMouseDetector(
    val callback: GestureHandler
) : TouchDetector() {
    var downEvent: MotionEvent? = null
    var secondPointerDown = false

    override fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // MotionEvent.obtain makes a copy owned by this detector, so any earlier copy is
                // recycled before being replaced.
                downEvent?.recycle()
                downEvent = MotionEvent.obtain(event)
            }
            MotionEvent.ACTION_UP -> {
                downEvent?.let {
                    if (TouchUtil.isShortDuration(event.eventTime - it.eventTime) && secondPointerDown) {
                        callback.onGestureEvent(ClickRightEvent(it.x, it.y))
                    }
                }
                downEvent?.recycle()
                downEvent = null
                secondPointerDown = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                secondPointerDown = true
            }
            MotionEvent.ACTION_MOVE -> {
                downEvent?.let {
                    if (!TouchUtil.isWithinTouchSlop(PointF(it.x, it.y), PointF(event.x, event.y))) {
                        it.recycle()
                        downEvent = null
                        secondPointerDown = false
                    }
                }
            }
            MotionEvent.ACTION_BUTTON_PRESS,
            MotionEvent.ACTION_BUTTON_RELEASE -> {
                if (event.actionButton == MotionEvent.BUTTON_SECONDARY) {
                    downEvent?.recycle()
                    downEvent = null
                    secondPointerDown = false
                }
            }
        }
    }
}
