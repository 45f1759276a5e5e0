package app.toast

import activity.ActivityBase
import android.view.Gravity
import android.widget.PopupWindow
import app.executors.ActivityUtils
import io.sentry.config.a_2
import zd.F_2

internal suspend fun ActivityBase.dismissPopup(withGravity: ToastLocation, window: PopupWindow, durationMillis: Long) {
    // showAtLocation needs a live window token, so nothing is shown on a detached decor view or a
    // finishing activity.
    if (!getWindow().decorView.isAttachedToWindow || isFinishing) return

    when (withGravity) {
        ToastLocation.CENTER -> window.showAtLocation(getWindow().decorView, Gravity.CENTER, 0, 0)
        ToastLocation.TOP -> window.showAtLocation(
            getWindow().decorView,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            0,
            a_2.r(if (ActivityUtils.isLandscape(this)) 40 else 120)
        )
    }
    // Dismissal waits until F_2.m(durationMillis) returns.
    F_2.m(durationMillis)
    window.dismiss()
}
