/*
 * Collects the view model's status flow with collectLatest, so each newer status cancels the
 * DeviceStateCollector work started for the one before it.
 */
package app.allavio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DeviceStateLauncher(
    val presenter: ObnoDexBootPage,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(lifecycleScope: CoroutineScope) {
        presenter.viewModel.stateFlow.collectLatest(DeviceStateCollector(presenter))
    }
}
