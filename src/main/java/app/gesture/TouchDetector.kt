package app.gesture

import android.view.MotionEvent

/**
 * One gesture recogniser fed with every touch of the remote screen; it reports what it sees to
 * its handler. A disabled detector is skipped by the handler; [isTouchpad] is set for detectors
 * that drive the pointer as a laptop touchpad does.
 */
abstract class TouchDetector {
    var enabled = true
    var isTouchpad = false

    abstract fun onTouchEvent(event: MotionEvent)
}
