package gesture

import app.gesture.GestureEvent

/** A two-finger scroll step of (dx, dy), taken from the finger that moved most. */
data class PinchEvent(val dx: Float, val dy: Float) : GestureEvent()
