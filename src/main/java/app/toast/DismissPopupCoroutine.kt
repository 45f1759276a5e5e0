/*
 * Shows the popup over the activity's decor view at the chosen position, waits for the given
 * duration and then dismisses it. Nothing happens if the activity is finishing or its decor view
 * is detached.
 */
package app.toast

import kotlinx.coroutines.delay
import app.core.BaseActivity as ActivityBase
import android.view.Gravity
import android.widget.PopupWindow
import app.executors.ActivityUtils
import app.util2.dpToPx

internal suspend fun ActivityBase.dismissPopup(withGravity: ToastLocation, window: PopupWindow, durationMillis: Long) {
    // Returning here means the window is never shown and never dismissed.
    if (!getWindow().decorView.isAttachedToWindow || isFinishing) return

    when (withGravity) {
        ToastLocation.CENTER -> window.showAtLocation(getWindow().decorView, Gravity.CENTER, 0, 0)
        ToastLocation.TOP -> window.showAtLocation(
            getWindow().decorView,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            0,
            dpToPx(if (ActivityUtils.isLandscape(this)) 40 else 120)
        )
    }
    // Dismissal waits until delay(durationMillis) returns or is cancelled.
    try {
        delay(durationMillis)
    } finally {
        window.dismiss()
    }
}
