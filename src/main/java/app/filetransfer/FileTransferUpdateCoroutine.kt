package app.filetransfer

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.first
import app.controller.RemoteDeviceSession
import host.HostDevice
import kotlinx.coroutines.CoroutineScope
import app.prefs.AppPreferences
import remote.VersionUtils
import app.connect2.ConnectState
import app.roomservice.RoomServiceManager as ControllerRepository

class FileTransferUpdateCoroutine(
    val controller: RemoteDeviceSession,
    val viewModel: FileTransferViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.statusLiveData.asFlow().first { it == ConnectState.CONNECTED }
        // The remote update hint is shown only once.
        if (!VersionUtils.isUpToDate(controller.roomConfig)) {
            val store = AppPreferences.store
            // The flag is written before the tip is raised, so every later run skips the tip.
            if (!store.getBoolean("key_file_transfer_update_remote", false)) {
                store.putBoolean("key_file_transfer_update_remote", true)
                viewModel.remoteUpdateTip.value = true
            }
        }
        val device = viewModel.currentTask?.device as? HostDevice
        // Sending stays enabled unless the controller's device is a locked HostDevice. A null
        // controller or another device type leaves it on.
        viewModel.sendingState.value = !(device != null && device.locked)
        val deviceId = viewModel.currentDeviceId()
        // The connected state is reported again, so the callbacks added with this view model hear
        // it. Nothing is dispatched without a current device id or a matching controller.
        if (deviceId != null) {
            (viewModel.taskManager() as ControllerRepository)
                .getDevice(deviceId)
                ?.dispatchAction(1, ConnectState.CONNECTED)
        }
    }
}
