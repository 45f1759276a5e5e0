package app.filetransfer

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.first
import app.controller.StreamerController2
import host.HostDevice
import kotlinx.coroutines.CoroutineScope
import app.prefs.AppPreferences
import remote.ControllerAction
import remote.VersionUtils
import repository.ControllerRepository

class FileTransferUpdateCoroutine(
    val controller: StreamerController2,
    val viewModel: FileTransferViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.statusLiveData.asFlow().first(StatusCondition(2, null))
        // The remote update hint is shown only once.
        if (!VersionUtils.isUpToDate(controller.roomConfig)) {
            val store = AppPreferences.store
            // The flag is written before the tip is raised, so every later run skips the tip.
            if (!store.getBoolean("key_file_transfer_update_remote", false)) {
                store.putBoolean("key_file_transfer_update_remote", true)
                viewModel.remoteUpdateTip.value = true
            }
        }
        val device = viewModel.controller?.device as? HostDevice
        // Sending stays enabled unless the controller's device is a locked HostDevice. A null
        // controller or another device type leaves it on.
        viewModel.sendEnabled.j(!(device != null && device.locked))
        val deviceId = viewModel.currentDeviceId()
        // Nothing is dispatched without a current device id or a matching controller.
        if (deviceId != null) {
            (viewModel.controllerRepository() as ControllerRepository)
                .findController(deviceId)
                ?.dispatch(ControllerAction(1))
        }
    }
}
