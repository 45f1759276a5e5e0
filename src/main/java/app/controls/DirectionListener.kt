package app.controls

import android.graphics.PointF

/**
 * Told where a joystick is pushed: the touch offset from the stick's centre in pixels, (0, 0)
 * when it is let go.
 */
interface DirectionListener {
    fun onDirectionChanged(xyToCenter: PointF)
}
