package gesture

import app.gesture.GestureEvent

/** A single-finger tap at (x, y), pressed at [downTime]. */
data class ClickLeftEvent(val x: Float, val y: Float, val downTime: Long) : GestureEvent()
