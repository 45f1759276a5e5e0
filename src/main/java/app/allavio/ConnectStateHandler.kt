package app.allavio

import app.device.model.CostSample
import app.elnetix.CostInfoPoller
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

/**
 * Follows whether the cloud PC of the boot card can be connected to (DeviceViewModel.isRunningFlow:
 * running and its connection info present). Once it can, the boot is over, so the card leaves its
 * loading state (boot button enabled again, spinner hidden), and while it runs its cost is polled
 * (CostInfoPoller) into the card's cost sample; the next state (collectLatest) ends the poll.
 */
internal class ConnectStateHandler(private val presenter: ObnoDexBootPage) : suspend (Boolean) -> Unit {
    override suspend fun invoke(connectable: Boolean) {
        if (!connectable) return
        presenter.setLoading(false)
        val viewModel = presenter.viewModel
        flow<CostSample> { CostInfoPoller(viewModel.deviceId).run(this) }.collect {
            (viewModel.costInfoFlow as MutableStateFlow<CostSample?>).value = it
        }
    }
}
