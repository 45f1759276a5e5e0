package refresh

import androidx.lifecycle.asFlow
import app.device.model2.HomeUiState
import app.device3.DevicePlugin
import app.recycler.ui.ClickCallback
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment
import com.ixsavo.widget.view.RefreshLoadLayout
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withTimeoutOrNull
import plugin.PluginManager
import viewbinding.DeviceHomeBinding

/**
 * Pull-to-refresh of the home device list: the device list is fetched again (errors shown) and the
 * refresh header closes once the new list has arrived, or after [REFRESH_TIMEOUT_MS].
 * [kind] is the caller's case number (7: the device tab).
 */
class RefreshCallback(
    val kind: Int,
    val fragment: HomeRemoteDeviceFragment,
    val binding: DeviceHomeBinding,
) : ClickCallback {
    override fun onEvent() {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val deviceService = (plugin as DevicePlugin).deviceService
        val state: HomeUiState = deviceService.deviceState
        val layout = binding.deviceLayout as RefreshLoadLayout
        fragment.launchInScope {
            // The LiveData flow first repeats the current list; the sync starts once that is seen, so
            // the next value is the fresh one, however soon it comes.
            withTimeoutOrNull(REFRESH_TIMEOUT_MS) {
                state.myDevices.asFlow().take(2).collectIndexed { i, _ -> if (i == 0) deviceService.syncMyDevices(true) }
            }
            layout.onRefreshEnd(true)
        }
    }

    companion object {
        const val REFRESH_TIMEOUT_MS = 15_000L
    }
}
