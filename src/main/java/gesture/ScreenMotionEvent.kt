/*
 * Wraps a MotionEvent in its own type; it holds the same data as TouchpadMotionEvent.
 */
package gesture

import android.view.MotionEvent

data class ScreenMotionEvent(val event: MotionEvent)
