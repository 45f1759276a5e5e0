/*
 * Wraps a MotionEvent in its own type; it holds the same data as ScreenMotionEvent.
 */
package gesture

import android.view.MotionEvent

data class TouchpadMotionEvent(val event: MotionEvent)
