package app.devices.ui

import androidx.lifecycle.asFlow
import app.recycler.ui.ClickCallback
import app.ui.binding.PageBinding
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment
import com.ixsavo.widget.view.RefreshLoadLayout
import device.service.DeviceService
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Pull-to-refresh of the cloud PC list: the cloud PCs are fetched again and the refresh header
 * closes once the new list has arrived, or after [REFRESH_TIMEOUT_MS].
 * [kind] is the caller's case number (5: the cloud PC tab).
 */
class ObnoDexRefreshCallback(
    val kind: Int,
    val fragment: ObnoDexDevicesFragment,
    val binding: PageBinding,
) : ClickCallback {
    override fun onEvent() {
        val deviceService = fragment.viewModelLazy.value as DeviceService
        deviceService.syncCloudDevices()
        val layout = binding.headerView as RefreshLoadLayout
        fragment.launchInScope {
            // The LiveData flow first repeats the current list; the next value is the fresh one.
            withTimeoutOrNull(REFRESH_TIMEOUT_MS) { deviceService.deviceState.devices.asFlow().drop(1).first() }
            layout.onRefreshEnd(true)
        }
    }

    companion object {
        const val REFRESH_TIMEOUT_MS = 15_000L
    }
}
