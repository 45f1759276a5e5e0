package app.device.detail

import app.dispatch2.DispatchFunction1
import app.task3.TaskDao as DefaultTransferService
import app.transfer2.ObnoDexPlugin
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageDialog
import plugin.PluginManager

/** Runs [onComplete] directly when the transfer service allows it; otherwise asks the user first with a [MessageDialog]. */
internal suspend fun MyDeviceDetailFragment.myDevicePluginCheckCoroutine(onComplete: () -> Unit) {
    val source = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
    // A missing ObnoDexPlugin fails here with IllegalStateException, before any task check runs.
    checkNotNull(source) { "No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?" }
    PluginManager.installPlugin(source)
    val transferService = (source as ObnoDexPlugin).transferService
    // When clearTasks returns false the callback runs at once. Otherwise this device's tasks
    // decide whether the user is asked first.
    if (!(transferService as DefaultTransferService).clearTasks()) {
        onComplete()
    } else {
        val client = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
        checkNotNull(client) { "No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?" }
        PluginManager.installPlugin(client)
        val tasks = ((client as ObnoDexPlugin).transferService as DefaultTransferService)
            .getTasksByDevice(deviceViewModel.deviceId)
        // A true result runs the callback directly. False shows the dialog, which is handed
        // onComplete.
        if (tasks) {
            onComplete()
        } else {
            MessageDialog.show(childFragmentManager, DispatchFunction1(27, this, onComplete))
        }
    }
}
