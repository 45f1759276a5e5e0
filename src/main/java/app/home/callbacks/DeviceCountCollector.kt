/*
 * Waits for the first non-null device list from the device view model's HomeUiState, counts the
 * online devices with DeviceListFilter, and puts that count and a version value of 1 into a new
 * params object.
 */
package app.home.callbacks

import androidx.lifecycle.asFlow
import app.device.model2.HomeUiState
import app.lorbefen.DeviceListFilter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.analytics.params.AnalyticsParams as EventParamsFactory
import worker.AnalyticsKey as EventParams
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment

class DeviceCountCollector(val fragment: HomeRemoteDeviceFragment) {

    suspend fun collect(): Unit {
        // The cast throws if the state holds another type, and first() suspends until the
        // myDevices LiveData emits a non-null list.
        val devices = (fragment.getDeviceViewModel().state.value as HomeUiState).myDevices.asFlow().filterNotNull().first()
        val onlineCount = DeviceListFilter.filterOnlineDevices(devices).size
        val params = EventParamsFactory.create()
        params.put(EventParams.data_analysis_version, 1)
        params.put(EventParams.count_num, onlineCount)
    }
}
