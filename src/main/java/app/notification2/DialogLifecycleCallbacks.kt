/*
 * Keeps PopupDialogManager's popup tied to activity lifecycles: any destroyed activity dismisses
 * and clears the current popup, and the next resumed activity shows a parked request once,
 * replacing any existing popup.
 */
package app.notification2

import android.app.Activity
import app.task2.AutoDismissPopup
import app.util2.ActivityLifecycleDefaults

class DialogLifecycleCallbacks(val manager: PopupDialogManager) : ActivityLifecycleDefaults {
    override fun onActivityDestroyed(activity: Activity) {
        manager.dialog?.dismiss()
        manager.dialog = null
    }

    override fun onActivityResumed(activity: Activity) {
        val request = manager.pendingRequest ?: return
        manager.pendingRequest = null
        manager.dialog?.dismiss()
        manager.dialog = AutoDismissPopup(activity, request).apply {
            addStatusBarPadding()
        }
    }
}
