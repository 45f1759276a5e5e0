package detail

import app.device.model.AppItem
import app.device.model.ConnectOptions
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment

/**
 * The boot step of the cloud PC detail page, run once the file transfers allow it
 * (checkObnoDexPlugin): starts the boot process for [app] (null boots to the desktop). An app that
 * is already running on the PC ([isAppActive]) is not launched again, so the PC boots to what is
 * running. The app's launch options ([roomInfo]) are read again by the boot request itself
 * (RoomRepository.loadRoomInfo), so they are only logged here.
 */
class BootLauncher(
    private val fragment: ObnoDexDeviceDetailFragment,
    private val isAppActive: Boolean,
    private val app: AppItem?,
    private val roomInfo: ConnectOptions?,
) : () -> Unit {
    override fun invoke() {
        com.tencent.mars.xlog.Log.i("ObnoDexDeviceDetailFragment", "boot app=${app?.name} active=$isAppActive options=${roomInfo?.options?.size}")
        fragment.deviceViewModel.startBoot(if (isAppActive) null else app)
    }
}
