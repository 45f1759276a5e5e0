/*
 * Reacts to one status value and returns at once for anything but "QUEUE". For "QUEUE" it installs
 * the registered QueueNoticePlugin and asks its notification service for permission, passing the
 * hosting activity and the in-queue status.
 */
package app.device.detail

import app.core.BaseActivity
import app.notice.QueueNoticePlugin
import app.notification2.NotificationPermissionManager
import app.device.ObnoDexStatus
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import plugin.PluginManager

suspend fun observeQueueState(
    queueState: String?,
    fragment: ObnoDexDeviceDetailFragment,
    state: CoroutineScope,
) {
    if (queueState != "QUEUE") {
        return
    } else {
        val queuePlugin = PluginManager.registeredPlugins.firstOrNull { it is QueueNoticePlugin }
        if (queuePlugin == null) {
            val msg = "No IPlugin of ${QueueNoticePlugin::class} was found! Has you register it?"
            throw IllegalStateException(msg)
        } else {
            PluginManager.installPlugin(queuePlugin)
            val permissionManager =
                (queuePlugin as QueueNoticePlugin).notificationService
            val activity = fragment.requireActivity() as BaseActivity
            (permissionManager as NotificationPermissionManager).requestPermission(
                activity, ObnoDexStatus.CLOUD_PC_IN_QUEUE,
            )
            // Cancelling the caller's scope stops the work running in it, such as a status
            // collection, so the request is made at most once per scope.
            state.cancel(null)
        }
    }
}
