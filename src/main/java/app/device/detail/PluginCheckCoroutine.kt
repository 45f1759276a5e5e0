/*
 * Looks up the registered ObnoDexPlugin twice, installing it each time, and uses its transfer
 * service to decide how the pending action continues. If clearTasks returns false, the action runs
 * at once. Otherwise the service is asked about the fragment's device. A true result from
 * getTasksByDevice runs the action at once. A false result shows a message dialog whose result
 * goes to a dispatcher holding the fragment and the action.
 */
package app.device.detail

import app.dispatch2.DispatchFunction1
import app.state2.TransferService
import app.transfer2.ObnoDexPlugin
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageDialog
import plugin.PluginManager

/**
 * Installs the registered ObnoDexPlugin, then calls onDone directly or through a dialog. Throws
 * IllegalStateException if no such plugin is registered.
 */
suspend fun checkObnoDexPlugin(
    fragment: ObnoDexDeviceDetailFragment,
    onDone: PendingDeviceAction,
) {
    // The first match in registration order is the one used.
    val obnoDexPlugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
    if (obnoDexPlugin == null) {
        val msg = "No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?"
        throw IllegalStateException(msg)
    } else {
        PluginManager.installPlugin(obnoDexPlugin)
        val transferService = (obnoDexPlugin as ObnoDexPlugin).getTransferService()
        val cleared = (transferService as TransferService).clearTasks()
        if (!cleared) {
            onDone()
        } else {
            val obnoDexPlugin2 = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
            if (obnoDexPlugin2 == null) {
                val msg = "No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?"
                throw IllegalStateException(msg)
            } else {
                PluginManager.installPlugin(obnoDexPlugin2)
                val service = (obnoDexPlugin2 as ObnoDexPlugin).getTransferService()
                val deviceId = fragment.deviceViewModel().deviceId()
                val hasTasks = (service as TransferService).getTasksByDevice(deviceId)
                if (!hasTasks) {
                    val router = MessageDialog.defaultSpec
                    val manager = fragment.childFragmentManager
                    // The dialog is shown through the child fragment manager. onDone is handed to
                    // DispatchFunction1 kind 25 instead of being called here, so whether it runs
                    // depends on how the dialog result is handled there.
                    router.showMessageDialogWithResult(
                        manager,
                        DispatchFunction1(25, fragment, onDone),
                    )
                } else {
                    onDone()
                }
            }
        }
    }
}
