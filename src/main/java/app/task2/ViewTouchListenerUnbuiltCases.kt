package app.task2

import android.animation.ValueAnimator
import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.protocol.ProtoEnumHelper
import app.stacktrace.Logger2
import app.ui.attach.ClickDebouncer
import app.ui3.onClearIconTouch
import app.ui3.onTouchAnimator
import com.ixsavo.app.ui.view.GestureContainer
import com.ixsavo.app.ui.view.ScrollBallRollerView
import com.ixsavo.app.ui.view.ScrollRollerView
import kotlin.math.abs
import analytics.Analytics
import androidx.core.math.MathUtils
import worker.AnalyticsKey

/**
 * Cases of [ViewTouchListener] that no code constructs, moved here unchanged out of its `when`: no caller builds these kinds (AutoDismissPopup builds 0, ScrollBallRollerView 3, ScrollRollerView 4).
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 1, 2.
 */
internal class ViewTouchListenerUnbuiltCases(val mode: Int, val target: Any) {
    fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (this.mode) {
            1 -> {
                val debouncedListener = target as ClickDebouncer
                if (event!!.action == MotionEvent.ACTION_UP) {
                    // Clicks more than 300 ms apart clear the flag before the click is handled
                    val elapsed = SystemClock.uptimeMillis() - debouncedListener.lastClickTime
                    // A negative elapsed value also falls outside the range and clears the flag.
                    // For example, 450 ms clears it and 120 ms keeps it set.
                    if (elapsed !in 0L..300L) {
                        debouncedListener.recentClick = false
                    }
                    debouncedListener.handleClick()
                    // The flag and time are updated after handleClick, so handleClick sees the
                    // state left by the previous click. Returning false lets the view's own
                    // handling continue.
                    debouncedListener.recentClick = true
                    debouncedListener.lastClickTime = SystemClock.uptimeMillis()
                }
                return false
            }
            2 -> {
                val gestureContainer = target as GestureContainer
                val container = gestureContainer.bottomGestureLayer
                // Only a visible bottom layer receives events. Otherwise the default layer gets
                // them, and its result becomes this listener's return value.
                return if (container.layerView.visibility == View.VISIBLE) {
                    container.layerView.dispatchTouchEvent(event)
                } else {
                    gestureContainer.defaultGestureLayer.layerView.dispatchTouchEvent(event)
                }
            }
            else -> throw IllegalArgumentException()
        }
    }
}
