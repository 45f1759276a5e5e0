package app.notice

import app.notification2.NotificationPermissionManager
import plugin.Plugin

/**
 * The "notification" plugin: holds the notification-permission manager that asks the user to allow
 * notifications (for example while a cloud PC waits in a queue) and listens for login changes.
 */
class QueueNoticePlugin(name: String) : Plugin(name) {

    /**
     * Reading this before install() throws UninitializedPropertyAccessException.
     */
    lateinit var notificationService: NotificationPermissionManager

    override fun install() {
        super.install()
        notificationService = NotificationPermissionManager()
    }
}
