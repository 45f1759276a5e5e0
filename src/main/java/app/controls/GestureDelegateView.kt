/*
 * Forwards touches to virtual-key handling: when inflated from layout XML (mode 0), it logs each
 * event's masked action and posts it as a VKTouchEvent to ConfigHolder.DEFAULT_CONFIG. A view
 * built from code alone (mode 1) reports zero system UI visibility and dispatches touches
 * normally.
 */
package app.controls

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.config.ConfigHolder
import app.protocol.ProtoEnumHelper
import app.stacktrace.Logger2
import app.cynenor.VKTouchEvent

class GestureDelegateView : View {
    val mode: Int

    constructor(context: Context) : super(context) {
        mode = 1
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mode = 0
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mode = 0
    }

    override fun getWindowSystemUiVisibility(): Int {
        return when (mode) {
            1 -> 0
            else -> super.getWindowSystemUiVisibility()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return when (mode) {
            0 -> {
                val message = ProtoEnumHelper.joinChecked(
                    event.actionMasked,
                    "dispatchTouchEvent: action=",
                    "GestureDelegateView",
                    "tag",
                    "message"
                )
                Logger2.log("[", Logger2.tagPrefix, "][GestureDelegateView]", message)
                // Forward the touch to the virtual key handling
                ConfigHolder.DEFAULT_CONFIG.post(
                    VKTouchEvent(
                        event
                    )
                )
                // Returning true claims every event, so in mode 0 this view's onTouchEvent never
                // runs, and later events of the same gesture keep arriving here.
                true
            }
            else -> super.dispatchTouchEvent(event)
        }
    }
}
