package connect

import app.device.model.AppItem
import app.device.model.ConnectOptions
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment

/**
 * The confirm step of the cloud PC detail page before connecting to an app while the PC is
 * connected but busy (kind 10): boots/connects into [app] with its launch options, as the desktop
 * confirm does for the desktop.
 */
class ConnectAction(
    private val fragment: ObnoDexDeviceDetailFragment,
    private val app: AppItem,
    private val roomInfo: ConnectOptions?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            10 -> fragment.startBoot(app, roomInfo)
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
