package action

import app.action.BaseAction
import app.protocol.ActionTypeConstants

/**
 * The Windows shortcut commands of the toolbar's shortcuts page: lock, restart, shut down and open
 * Task Manager on the remote PC, each a control-channel action of its own type.
 */
object WindowsShortcutsAction {
    @JvmField
    val LOCK = BaseAction(ActionTypeConstants.ACTION_TYPE_LOCK_SYSTEM.value)

    @JvmField
    val RESTART = BaseAction(ActionTypeConstants.ACTION_TYPE_REBOOT_SYSTEM.value)

    @JvmField
    val SHUTDOWN = BaseAction(ActionTypeConstants.ACTION_TYPE_SHUTDOWN_SYSTEM.value)

    @JvmField
    val TASK_MANAGER = BaseAction(ActionTypeConstants.ACTION_TYPE_SHOW_TASKMGR.value)
}
