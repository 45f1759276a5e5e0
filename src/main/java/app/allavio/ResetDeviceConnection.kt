/*
 * Starts a new wake attempt for the current device. Under the cache lock it swaps in a fresh state
 * flow that starts at DISCONNECTED. It then launches WolWakeTask on the controller's scope to
 * drive that flow, and a DeviceRegistryRefresher on the page's lifecycle scope to show its states.
 * The flow is stored before either launch, so the refresher finds it.
 */
package app.allavio

import androidx.lifecycle.lifecycleScope
import app.device.model.ConnectingState
import app.device.model.DeviceState
import app.device.model.DeviceStateConstant
import device.service.WolWakeTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ResetDeviceConnection(private val presenter: DesktopBootPage) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val plugin = presenter.getDesktopController()
        val key: String = presenter.activityViewModel.deviceId
        val state = synchronized(plugin.cache) {
            // A still running attempt for this device is marked as failed before it is replaced
            plugin.cache.remove(key)?.update { oldState ->
                if (oldState == DeviceStateConstant.CONNECTED || oldState is ConnectingState) {
                    // Collectors still on the old flow receive ERROR, and
                    // DesktopBootStateCollector stops on it.
                    DeviceStateConstant.ERROR
                } else {
                    oldState
                }
            }
            val newState = MutableStateFlow<DeviceState>(DeviceStateConstant.DISCONNECTED)
            plugin.cache[key] = newState
            newState
        }
        plugin.scope.launch { WolWakeTask(state, key, plugin).run() }
        // false keeps error messages visible. This collection ends with the page lifecycle, while
        // the wake task lives on the controller's scope.
        presenter.lifecycleScope.launch { DeviceRegistryRefresher(presenter, false)(this) }
    }
}
