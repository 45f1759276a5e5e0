/*
 * Merges two device list flows into one stream of single devices and feeds it to the detail
 * collector. distinctUntilChanged drops a value equal to the one before it. collectLatest cancels
 * a collector call that is still running when a newer value arrives.
 */
package app.screen

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import app.device.model.MyDevice
import app.device.model2.HomeUiState
import com.ixsavo.app.ui.activity.RemoteDeviceDetailActivity
import app.device.ui.FindDeviceByNameContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class DeviceDetailLoader(
    private val sourceFlow: Flow<List<MyDevice>?>,
    private val secondFlow: Flow<List<MyDevice>?>,
    private val activity: RemoteDeviceDetailActivity,
    private val statusHolder: HomeUiState
) {
    suspend fun load() {
        // The device key is read once when load starts, so the transform keeps that key for the
        // whole collection.
        val errorReporter = FindDeviceByNameContinuation(0, activity.viewModel.deviceKey)
        sourceFlow.combine(secondFlow, errorReporter).distinctUntilChanged().collectLatest(
            DeviceDetailCollector(activity, statusHolder))
    }
}
