/*
 * Decides whether a desktop toggle goes straight to its AdvancedOptionsLoader or first passes
 * through a message dialog. It asks the ObnoDexPlugin's transfer service two questions in order,
 * and each question does its own plugin lookup.
 */
package app.allavio

import app.device.model.MyDevice
import app.state2.TransferService
import app.transfer2.ObnoDexPlugin
import app.ui.dispatch2.ActionDispatcher
import com.ixsavo.widget.dialog.MessageDialog
import plugin.PluginManager

/**
 * Throws IllegalStateException when no ObnoDexPlugin is registered; every call installs the first
 * one found before returning its transfer service.
 */
private fun findObnoDexPlugin(): TransferService {
    val plugin = PluginManager.registeredPlugins
        .filterIsInstance<ObnoDexPlugin>()
        .firstOrNull()
        ?: throw IllegalStateException(
            "No IPlugin of ${ObnoDexPlugin::class} " +
                "was found! Has you register it?"
        )
    // Installed on each lookup, before its transfer service is read and cast.
    PluginManager.installPlugin(plugin)
    return plugin.getTransferService() as TransferService
}

internal suspend fun toggleDesktop(
    desktopItem: MyDevice,
    presenter: DesktopController,
    onDone: AdvancedOptionsLoader
) {
    // A false result skips the per-device check and invokes onDone at once.
    val canToggle = findObnoDexPlugin().clearTasks()

    if (!canToggle) {
        onDone.invoke()
    } else {
        // The plugin is looked up, and so installed, again here. Only a false result shows dialog
        // 12, which receives onDone instead of it being called here.
        val deviceReady = findObnoDexPlugin().getTasksByDevice(desktopItem.deviceId)
        if (!deviceReady) {
            MessageDialog.showMessageDialogWithResult(
                presenter.fragmentManager,
                ActionDispatcher(12, desktopItem, onDone)
            )
        } else {
            onDone.invoke()
        }
    }
}
