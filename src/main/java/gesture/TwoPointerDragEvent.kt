package gesture

import app.gesture.GestureEvent

/** Two fingers moving the same way, by (dx, dy) since the last event. */
data class TwoPointerDragEvent(val dx: Float, val dy: Float) : GestureEvent()
