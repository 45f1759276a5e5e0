/*
 * Shows one AutoDismissPopup at a time on the newest tracked activity, parking the request in
 * pendingRequest when that activity is going away; lifecycleCallback shows the parked request
 * later.
 */
package app.notification2

import android.app.Activity
import app.core3.ActivityLifecycleLogger
import app.notification.NotificationParam
import app.task2.AutoDismissPopup
import app.util2.ContextUtil

class PopupDialogManager {
    var dialog: AutoDismissPopup? = null
    var pendingRequest: NotificationParam? = null

    val lifecycleCallback = DialogLifecycleCallbacks(this)

    fun show(param: NotificationParam) {
        dialog?.dismiss()
        dialog = null

        // With no tracked activity the request is dropped, and any earlier pendingRequest is left
        // in place.
        val activity: Activity = ActivityLifecycleLogger.activities.lastOrNull() ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            pendingRequest = param
            return
        }
        pendingRequest = null
        dialog = AutoDismissPopup(activity, param).apply {
            addStatusBarPadding()
        }
        if (param.vibrate) {
            ContextUtil.vibrateWithDuration(10, 200L)
        }
    }
}
