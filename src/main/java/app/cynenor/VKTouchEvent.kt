/*
 * Wraps one MotionEvent; data-class equality delegates to that event's equals.
 */
package app.cynenor

import android.view.MotionEvent

internal data class VKTouchEvent(val event: MotionEvent)
