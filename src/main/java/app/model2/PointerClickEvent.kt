package app.model2

import android.graphics.PointF

/**
 * Posted on the app's event bus when a short tap clicks the left mouse button at [position], the
 * virtual pointer's place on the session view (a copy, so later pointer moves do not change it).
 */
data class PointerClickEvent(val position: PointF)
