/*
 * GestureEvent subtype carrying a scale change and its focus point; unlike the other events here,
 * it has no serialization annotations.
 */
package gesture

import android.graphics.PointF
import app.gesture.GestureEvent

data class TwoPointerScaleEvent(
    val diffScale: Float,
    val focus:PointF
) : GestureEvent()
