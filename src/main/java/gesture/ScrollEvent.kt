package gesture

import app.gesture.GestureEvent

/** Start (true) or end (false) of a two-finger scroll. */
data class ScrollEvent(val active: Boolean) : GestureEvent()
