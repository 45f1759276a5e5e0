/*
 * Touch listener that turns one tracked pointer's gesture into a single onTouchDown call and a
 * single onTouchUp call. It remembers the id of the pointer that went down first and reports up
 * only when that same pointer lifts, so other fingers touching and lifting don't end the press. A
 * cancel always reports up.
 */
package app.allavio

import android.view.MotionEvent
import android.view.View

class PressTouchListener(
        controller: RemoteMouseController,
        val onTouchDown: () -> Unit,
        val onTouchUp: () -> Unit,
) : View.OnTouchListener {
    /**
     * -1 means no pointer is tracked; every up path resets it to -1.
     */
    var activePointerId = -1
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(event.actionIndex)
                onTouchDown.invoke()
                return true
            }

            MotionEvent.ACTION_POINTER_UP -> {
                if (event.getPointerId(event.actionIndex) == activePointerId) {
                    activePointerId = -1
                    onTouchUp.invoke()
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                if (event.getPointerId(event.actionIndex) == activePointerId) {
                    activePointerId = -1
                    onTouchUp.invoke()
                    return true
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                activePointerId = -1
                onTouchUp.invoke()
            }
        }
        // Moves, unmatched pointer-ups and cancel all reach here, so those events are reported as
        // not consumed.
        return false
    }
}
