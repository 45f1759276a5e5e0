package gesture

import app.gesture.GestureEvent

/** The pointer was flung with this velocity in pixels per second. */
data class FlingEvent(val velocityX: Float, val velocityY: Float) : GestureEvent()
