package app.ui3

import android.view.MotionEvent
import android.view.View

/**
 * Sets View alpha to [pressedAlpha] while touched, restoring the original on release/cancel.
 * E.g., `setOnTouchListener(TouchAlphaListener(0.7f))`
 */
class TouchAlphaListener(val pressedAlpha: Float) : View.OnTouchListener {
    /**
     * Alpha seen at the last ACTION_DOWN; an UP or CANCEL without a DOWN restores 1f.
     */
    var alpha: Float = 1f

    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                alpha = v.alpha
                v.alpha = pressedAlpha
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.alpha = alpha
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false
    }
}
