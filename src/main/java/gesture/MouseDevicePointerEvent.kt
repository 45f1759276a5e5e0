/*
 * Mouse pointer gesture event carrying nullable axis and delta points.
 */
package gesture

import android.graphics.PointF
import app.gesture.GestureEvent

data class MouseDevicePointerEvent(val axis: PointF?, val delta: PointF?) : GestureEvent()
