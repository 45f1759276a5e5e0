package app.notification2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.FragmentActivity

/**
 * Set on [activity] when the user is sent to the system notification settings from the "open
 * notifications" confirm dialog (flow.ActionRunner case 8). When the activity comes back to the
 * front it checks once whether notifications are now allowed: if so it is the same step as a grant
 * ([NotificationPermissionManager.onPermissionGranted]), otherwise the refusal is recorded. Either
 * way the observer then removes itself.
 */
class SettingsReturnObserver(
    private val manager: NotificationPermissionManager,
    private val activity: FragmentActivity,
) : DefaultLifecycleObserver {

    /** The first start comes right after being added while the activity is still in front; the next one is the return. */
    private var leftActivity = false

    override fun onPause(owner: LifecycleOwner) {
        leftActivity = true
    }

    /** The return is recorded on start, ahead of the resume where the session screen checks the cooling period. */
    override fun onStart(owner: LifecycleOwner) {
        if (!leftActivity) return
        activity.lifecycle.removeObserver(this)
        if (NotificationPermissionManager.isPermissionGranted()) {
            manager.onPermissionGranted()
        } else {
            NotificationPermissionManager.recordRejection()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity.lifecycle.removeObserver(this)
    }
}
