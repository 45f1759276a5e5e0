/*
 * Passes each costTime value to CostStartLogger. collectLatest drops the handling of an older
 * sample when a newer one comes.
 */
package app.allavio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CostTimeWatcher(private val presenter: ObnoDexBootPage) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.viewModel.costTime.collectLatest(CostStartLogger(presenter))
    }
}
