package gesture

import app.gesture.GestureEvent

/**
 * A long-press drag holding the left button: [active] is false on the closing event. (startX, startY) is where it began, (x, y) where the
 * finger is now and (dx, dy) the move since the last event.
 */
data class DragLeftEvent(
    val active: Boolean,
    val startX: Float,
    val startY: Float,
    val x: Float,
    val y: Float,
    val dx: Float,
    val dy: Float,
) : GestureEvent()
