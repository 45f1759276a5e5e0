package app.selvalor

import app.device.model.ObnoDexCostInfo
import kotlinx.coroutines.flow.MutableStateFlow

class CostInfoUpdateJob(private val viewModel: DeviceViewModel, private val costInfo: ObnoDexCostInfo?) {
    /**
     * Relies on costInfoFlow being a MutableStateFlow, or the cast throws; a null costInfo is
     * emitted as is.
     */
    suspend operator fun invoke() {
        (viewModel.costInfoFlow as MutableStateFlow<ObnoDexCostInfo?>).emit(costInfo)
    }
}
