/*
 * Checks on each resume whether notification posting is blocked and, once outside a cooling
 * period, hands the host activity to NotificationPermissionManager for its blocked-permission
 * prompt. checkNotificationPermission decides this and posts showToast to the decor view;
 * showToast resolves the activity again before calling the lazily created manager.
 */
package app.allavio

import android.os.Build
import android.view.View
import app.executors.ActivityUtils
import app.notification2.NotificationPermissionManager
import app.permission.PermissionHelper as PermissionRequester
import app.permission.PermissionState
import app.ui3.getActivity
import app.view.AbstractViewPresenter

class NotificationPermissionChecker(
    val anchorView: View,
) : AbstractViewPresenter() {

    val permissionHelper by lazy {
        NotificationPermissionManager() }

    override fun onResume() {
        super.onResume()
        checkNotificationPermission()
    }

    private fun checkNotificationPermission() {
        val activity = anchorView.getActivity() as? androidx.fragment.app.FragmentActivity

        if (activity == null || activity.isFinishing) {
            return
        }

        // Only continue when notifications are blocked for good
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above only PERMANENT_DENIED continues, so a granted or merely denied
            // permission returns; older releases continue whenever NotificationPermissionManager
            // reports the permission as not granted.
            val state = PermissionRequester(activity)
                .checkPermissions(setOf("android.permission.POST_NOTIFICATIONS"))["android.permission.POST_NOTIFICATIONS"]
            if (state != PermissionState.PERMANENT_DENIED) {
                return
            }
        } else if (NotificationPermissionManager.isPermissionGranted()) {
            return
        }
        if (NotificationPermissionManager.isOutOfCoolingPeriod()) {
            // Posting defers showToast until the decor view's message queue runs it, after the
            // current resume pass.
            activity.window.decorView.post(::showToast)
        }
    }

    private fun showToast() {
        // Stops without a prompt if getActivity yields null by the time the posted call runs.
        permissionHelper.handleBlockPermissionGranted(anchorView.getActivity() ?: return)
    }
}
