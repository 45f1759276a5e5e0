/*
 * Passes each isRunningFlow value to ConnectStateHandler. collectLatest cancels unfinished
 * handling when a newer value arrives.
 */
package app.allavio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ConnectionStateWatcher(private val presenter: ObnoDexBootPage) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.viewModel.isRunningFlow.collectLatest(ConnectStateHandler(presenter))
    }
}
