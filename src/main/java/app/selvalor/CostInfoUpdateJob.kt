/*
 * Pushes one cost sample, null included, into the device view model's cost StateFlow when invoked.
 */
package app.selvalor

import app.device.model.CostSample
import kotlinx.coroutines.flow.MutableStateFlow

class CostInfoUpdateJob(private val viewModel: DeviceViewModel, private val costInfo: CostSample?) {
    suspend operator fun invoke() {
        (viewModel.costInfoFlow as MutableStateFlow<CostSample?>).emit(costInfo)
    }
}
