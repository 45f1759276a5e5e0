package homeaction

import app.home.callbacks.DeviceCountCollector
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Started with the device tab: waits for the first device list and records how many devices are
 * online.
 */
class DeviceStartedTask(val fragment: HomeRemoteDeviceFragment, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DeviceCountCollector(fragment).collect()
    }
}
