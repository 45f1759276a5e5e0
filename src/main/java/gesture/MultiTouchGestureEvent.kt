/*
 * Gesture event carrying an action string and its list of active Points.
 */
package gesture

import app.gesture.GestureEvent
import app.model.VideoStats as Point

data class MultiTouchGestureEvent(
    val action: String, val activePoints: List<Point>
) : GestureEvent()
