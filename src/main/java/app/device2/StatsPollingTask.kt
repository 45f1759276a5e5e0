package app.device2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Refreshes the session's network status panel: every [ScreenViewModel.statsIntervalMillis]
 * (500 ms while the panel shows, 2 s otherwise) it hands the latest stream stats the PC reported
 * to statsLiveData (the panel's network-type and traffic checks) and the time since the first
 * connection (PeerConnectionInfo.connectedTime) to durationLiveData. Runs until its job is cancelled.
 */
class StatsPollingTask(private val viewModel: ScreenViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            viewModel.statsInfo.value?.let { viewModel.statsLiveData.value = it }
            viewModel.durationLiveData.value = System.currentTimeMillis() - viewModel.connectionInfo.value!!.connectedTime
            delay(viewModel.statsIntervalMillis)
        }
    }
}
