package app.state2

import app.device3.DevicePlugin
import app.notification2.PopupDialogManager
import app.transfer2.ObnoDexPlugin as TransferPlugin
import app.util2.ContextUtil
import device.service.DeviceService
import plugin.Plugin
import plugin.PluginManager

/** The app-wide objects the transfer notifier reads lazily. */
object LazyFactory {

    // One popup manager for the whole app; its callbacks show a deferred popup on the next resumed
    // activity and drop the popup when an activity goes away.
    private val popupDialogManager: PopupDialogManager by lazy {
        PopupDialogManager().also { manager ->
            ContextUtil.getApplication().registerActivityLifecycleCallbacks(manager.lifecycleCallback)
        }
    }

    /** The file transfer plugin (tasks and their settings). */
    fun transferOrFilePart(): TransferPlugin = requirePlugin<TransferPlugin>()

    /** The popup manager that shows the end-of-transfer summary. */
    fun finishNotifyEntry(): PopupDialogManager = popupDialogManager

    /** The device service, whose device list gives the names in the summary. */
    fun recycleDevice(): DeviceService = requirePlugin<DevicePlugin>().deviceService

    // The first registered plugin of type T, installed before use; fails when none is registered.
    private inline fun <reified T : Plugin> requirePlugin(): T {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is T }
            ?: error("No IPlugin of ${T::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        return plugin as T
    }
}
