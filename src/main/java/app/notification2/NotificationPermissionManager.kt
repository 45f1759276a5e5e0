/*
 * Decides whether and how to ask the user for notification permission, and remembers past answers
 * in the app's preference store. The companion's helpers read and write three keys: a once-granted
 * flag, plus a rejection count and timestamp that together define a cooling period.
 * requestPermission applies its gates in order (already granted, granted before but now off, still
 * cooling), then shows either the system request behind an info dialog or the app's confirm dialog
 * that leads toward the settings screen. The dialog callbacks and the system-request callback each
 * receive this manager and the scene.
 */
package app.notification2

import kotlinx.coroutines.sync.Semaphore as LockWaiter
import kotlinx.coroutines.sync.Semaphore
import app.prefs.AppPreferences as PushPermissionStore
import app.core.BaseActivity
import app.device.ObnoDexStatus
import worker.AnalyticsScreen
import worker.AnalyticsKey
import analytics.Analytics
import app.stacktrace.Logger2
import androidx.core.app.NotificationManagerCompat
import app.coroutine.ForwardingLambda
import app.coroutine.MultiLambda
import flow.ActionRunner
import app.permission.PermissionHelper as ActivityHolder
import app.messages.Listener
import app.permission.PermissionState
import app.recycler.ui.InfoDialog
import app.util2.ContextUtil
import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.ixsavo.notification.R
import com.ixsavo.notification.dialog.OpenNotifyConfirmDialog
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.tencent.mars.xlog.Log

class NotificationPermissionManager: Listener {

    companion object {
        /**
         * Has a side effect: a grant sets the once-granted flag and zeroes the rejection count and
         * timestamp, which also ends any cooling period.
         */
        fun isPermissionGranted(): Boolean {
            val application = ContextUtil.getApplication()
            val isGranted = NotificationManagerCompat.from(application).areNotificationsEnabled()
            if (isGranted) {
                val store = PushPermissionStore.storage
                store.putBoolean("key_had_be_granted", true)
                val mmkv = store.mmkv as MMKV
                mmkv.putInt("key_reject_permission_amount", 0)
                mmkv.putLong("key_reject_permission_timestamp", 0L)
            }
            return isGranted
        }

        fun isOutOfCoolingPeriod(): Boolean {
            val store = PushPermissionStore.storage
            // A count of zero means never rejected, so there is no wait. Example: count 1 with the
            // last rejection 10 days ago gives a gap below the limit and returns false; at 15 days
            // it returns true.
            if ((store.mmkv as MMKV).getInt("key_reject_permission_amount", 0) != 0) {
                val lastAskTime = (store.mmkv as MMKV).getLong("key_reject_permission_timestamp", 0L)
                // cooling period of 14 days
                if (System.currentTimeMillis() - lastAskTime < 1209600000L) {
                    return false
                }
            }
            return true
        }

        fun openNotificationSettings() {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, ContextUtil.getApplication().packageName)
            kotlin.runCatching {
                // Starting an activity from the application context rather than from an activity
                // requires FLAG_ACTIVITY_NEW_TASK; runCatching swallows any failure to start the
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ContextUtil.getApplication().startActivity(intent)
            }
        }

        /**
         * Each call adds one rejection and restarts the cooling window from now; only a later
         * grant seen by isPermissionGranted resets the count.
         */
        fun recordRejection() {
            val store = PushPermissionStore.storage
            val times = (store.mmkv as MMKV).getInt("key_reject_permission_amount", 0);
            (store.mmkv as MMKV).putInt("key_reject_permission_amount", times + 1);
            (store.mmkv as MMKV).putLong("key_reject_permission_timestamp", System.currentTimeMillis())
        }
    }

    /**
     * One permit: the first acquire from waitForPermission completes at once, and later ones stay
     * suspended until a release.
     */
    val resultFlow: LockWaiter = Semaphore(1)

    /**
     * Returns immediately; the acquire runs on a GlobalScope coroutine.
     */
    fun waitForPermission() {
        GlobalScope.launch {
            resultFlow.acquire()
        }
    }

    /** The user granted the permission when asked (MultiLambda kind 6): the same step as finding it already granted. */
    fun onPermissionGranted() = waitForPermission()

    fun requestPermission(activity: BaseActivity, scene: ObnoDexStatus) {
        if (isPermissionGranted()) {
            waitForPermission()
            return
        }
        // Only isPermissionGranted sets this flag, so true here means notifications were enabled
        // earlier and are now off; requestPermission then never asks again.
        if (PushPermissionStore.storage.getBoolean("key_had_be_granted", false)) {
            Log.i("[" + Logger2.prefix + "][NgPushService]", "had granted notification, but now has no permission")
            return
        }
        if (!isOutOfCoolingPeriod()) {
            Log.i("[" + Logger2.prefix + "][NgPushService]", "is in cooling period")
            return
        }
        val ordinal = scene.ordinal
        val screen = AnalyticsScreen.`$AppViewScreen`
        val params = Analytics.newParams()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.content_string, ordinal.toString())
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); older
        // versions fall through to the confirm dialog below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val holder = ActivityHolder(activity)
            val permissionState = holder.checkPermissions(setOf(Manifest.permission.POST_NOTIFICATIONS))[Manifest.permission.POST_NOTIFICATIONS]
            Log.i("[" + Logger2.prefix + "][NgPushService]", "permission state ${permissionState}")
            // A permanently denied permission can no longer be requested through the system
            // dialog, so the user is sent toward the settings via the confirm dialog instead.
            if (permissionState == PermissionState.PERMANENT_DENIED) {
                val dialog = OpenNotifyConfirmDialog(scene)
                dialog.onConfirm = ActionRunner(this, activity, scene, 8)
                dialog.onCancel = ForwardingLambda(12, this, scene)
                dialog.show(activity.supportFragmentManager, null)
            } else {
                val infoDialog = InfoDialog(
                    activity, R.drawable.icon_push_notify_state,
                    R.string.hd_migration_sync_tips,
                    when (scene.ordinal) {
                        // Scene ordinals 1 and 3 pick the fan text; every other scene gets the
                        // miniCute text.
                        1, 3 -> R.string.notification_fan_info
                        else -> R.string.notification_miniCute_info
                    }
                )
                infoDialog.addStatusBarPadding()
                // The info dialog is already showing while the system request runs; the callback
                // receives the result map together with this manager, the activity, the info
                // dialog and the scene.
                holder.requestPermissions(
                    setOf(Manifest.permission.POST_NOTIFICATIONS),
                    MultiLambda(this, activity, infoDialog, scene, 6) as (Map<String, PermissionState>) -> Unit
                )
            }
            return
        }
        val dialog = OpenNotifyConfirmDialog(scene)
        dialog.onConfirm = ActionRunner(this, activity, scene, 8)
        dialog.onCancel = ForwardingLambda(12, this, scene)
        dialog.show(activity.supportFragmentManager, null)
    }

    /**
     * The session screen's prompt while notifications are blocked for good
     * (NotificationPermissionChecker): the app's confirm dialog that leads to the system settings,
     * for the remote-control scene, wired like [requestPermission]'s (s5alla).
     */
    fun handleBlockPermissionGranted(activity: android.app.Activity) {
        // Only a BaseActivity supplies the supportFragmentManager the dialog is shown with; any
        // other activity returns with no dialog.
        val host = activity as? BaseActivity ?: return
        val scene = ObnoDexStatus.REMOTE_CONTROL
        val dialog = OpenNotifyConfirmDialog(scene)
        dialog.onConfirm = ActionRunner(this, host, scene, 8)
        dialog.onCancel = ForwardingLambda(12, this, scene)
        dialog.show(host.supportFragmentManager, null)
    }

    /**
     * The Listener callbacks do nothing in this class.
     */
    override fun showMessage(userId: String) {

    }

    override fun dismiss() {

    }
}
