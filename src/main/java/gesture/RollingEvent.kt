package gesture

import app.gesture.GestureEvent

/** Start (true) or end (false) of a two-finger pinch scale. */
data class RollingEvent(val active: Boolean) : GestureEvent()
