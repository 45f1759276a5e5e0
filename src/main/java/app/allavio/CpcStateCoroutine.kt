package app.allavio

import app.device.model.MyDevice
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * While the card's cloud PC runs, follows its latest info (ObnoDexRepository.getOrCreateState):
 * the cost sample goes to the page's cost flow (the uptime and cost row, CostTimeWatcher) and the
 * running flag to isRunningFlow (running with connection info present).
 */
internal class CpcStateCoroutine(private val presenter: ObnoDexBootPage) : suspend (MyDevice?) -> Unit {
    override suspend fun invoke(device: MyDevice?) {
        val obnoDex = device?.obnoDex ?: return
        (presenter.viewModel.costInfoFlow as MutableStateFlow).value = obnoDex.costSample
        (presenter.viewModel.isRunningFlow as MutableStateFlow).value = obnoDex.isReady() && obnoDex.extraInfo != null
    }
}
