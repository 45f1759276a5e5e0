package gesture

import app.gesture.GestureEvent

/** A two-finger tap; (x, y) is where the first finger went down. */
data class ClickRightEvent(val x: Float, val y: Float) : GestureEvent()
